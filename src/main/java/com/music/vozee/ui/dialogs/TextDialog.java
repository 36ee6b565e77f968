/*
 * Displays one HTML-formatted message with an action button and a close icon. The close icon only
 * dismisses, while the action button notifies the optional IGoListener and then dismisses. The
 * button keeps the label set in its layout.
 */
package com.music.vozee.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;

public class TextDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    String content;

    public TextDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_layout_text;
    }

    @Override
    public void setViewText() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Concatenating with an empty string turns a null content into the text null;
        // Html.fromHtml then renders any tags as formatting.
        tvContent.setText(Html.fromHtml("" + content));
    }

    @OnClick({R.id.iv_close, R.id.tv_go})
    public void onclickListener(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_go) {
            if (listener != null)
                listener.onGoClickListener();
            dismiss();
        }
    }

    /**
     * Stays null unless setListener is called; the action button still dismisses without it.
     */
    IGoListener listener;

    public void setListener(IGoListener listener) {
        this.listener = listener;
    }

    public interface IGoListener {
        void onGoClickListener();
    }

}
