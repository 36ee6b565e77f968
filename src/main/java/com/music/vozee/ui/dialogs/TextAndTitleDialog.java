/*
 * Shows a title, an HTML-formatted body and an action button whose label comes from a string
 * resource, all passed in at construction and written to the views in onCreate. The close icon
 * only dismisses. The action button notifies the optional IGoListener first and then dismisses.
 */
package com.music.vozee.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;

public class TextAndTitleDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    String title;
    String content;
    /**
     * String resource id for the action button label, resolved by setText(int), so it must name an
     * existing resource.
     */
    @StringRes
    int resgo;

    public TextAndTitleDialog(Context context, String title, String content, @StringRes int resgo) {
        super(context);
        this.title = title;
        this.content = content;
        this.resgo = resgo;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_text_title;
    }

    @Override
    public void setViewText() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Concatenating with an empty string means a null title is shown as the text null instead
        // of failing.
        tvTitle.setText("" + title);
        // Html.fromHtml interprets tags in content, so markup in the message renders as
        // formatting.
        tvContent.setText(Html.fromHtml("" + content));
        tvGo.setText(resgo);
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
     * Optional; it can be set at any time before the action button is clicked.
     */
    IGoListener listener;

    public void setListener(IGoListener listener) {
        this.listener = listener;
    }

    public interface IGoListener {
        void onGoClickListener();
    }

}
