/*
 * Shows a centred dialog with two clickable rows, location and genre, and a click on either row
 * calls the matching method of the registered listener and then closes the dialog. The location
 * row is shown or hidden from RadioFragment's static by_location_flag, read once when the dialog
 * is created. Later changes to that flag don't reach an already created dialog. Both click
 * handlers call the listener without a null check, so setOnYesClickLister must be called before
 * either row can be clicked.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.ui.fragment.RadioFragment;
import com.music.vozee.util.DevicesUtils;

public class RadioScreenDialog extends BaseDialog {

    @BindView(R.id.ly_by_location)
    View ly_by_location;

    private int type;

    public RadioScreenDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // A flag of 0 hides the row with GONE, so it takes no layout space; any other value shows
        // it.
        if (RadioFragment.by_location_flag == 0) {
            ly_by_location.setVisibility(View.GONE);
        } else {
            ly_by_location.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // Showing is skipped while the activity is finishing; the cast requires that the dialog
        // was built with an Activity context.
        if(((Activity) context).isFinishing()){
            return;
        }
        super.show();
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // The width is four fifths of the screen, with the integer division done first: a
        // 1080-pixel screen gives 216 * 4 = 864, and a 1081-pixel screen also gives 864.
        int fifthWidth = DevicesUtils.getScreenWidth(context) / 5;
        params.width = fifthWidth * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_radio_screen;
    }

    @Override
    public void setViewText() {

    }

    @OnClick(R.id.ly_by_location)
    public void onClose() {
        lister.ly_by_location();
        dismiss();
    }

    @OnClick(R.id.ly_by_genre)
    public void onYes() {
        lister.ly_by_genre();
        dismiss();
    }

    private onYesClickLister lister;

    public interface onYesClickLister {
        void ly_by_location();

        void ly_by_genre();
    }

    public void setOnYesClickLister(onYesClickLister lister) {
        this.lister = lister;
    }

    public void setSelectType(int type) {
        this.type = type;
    }
}
