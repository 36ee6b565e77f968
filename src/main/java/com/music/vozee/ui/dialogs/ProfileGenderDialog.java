/*
 * Shows which gender is set, using two checkboxes for display only, and passes taps on the male or
 * female row to a listener. The selection comes from setSelectType, which initView reads once in
 * onCreate, so it has to be called before the dialog is first shown. Each row tap calls the
 * listener and then dismisses.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;

public class ProfileGenderDialog extends BaseDialog {

    @BindView(R.id.cb_male)
    CheckBox cb_male;

    @BindView(R.id.cb_female)
    CheckBox cb_female;

    /**
     * Must be set through setOnYesClickLister before either row can be tapped; both handlers call
     * it without a null check.
     */
    private onYesClickLister lister;

    /**
     * 1 checks male, 2 checks female, and any other value leaves both unchecked.
     */
    private int type;

    public ProfileGenderDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_profile_gender_dialog;
    }

    @Override
    public void setViewText() {
    }

    private void initView() {
        // Disabled and not clickable, so the boxes only show the state and taps go to the
        // surrounding rows.
        cb_male.setClickable(false);
        cb_male.setEnabled(false);

        cb_female.setClickable(false);
        cb_female.setEnabled(false);
        if (type == 1) {
            cb_male.setChecked(true);
        } else if (type == 2) {
            cb_female.setChecked(true);
        }
    }

    @Override
    public void show() {
        // Needs context to be an Activity and does nothing when it is finishing; the width is 4/5
        // of the screen, divided first.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Bound to the male row despite its name: reports ly_male, then closes.
     */
    @OnClick(R.id.ly_male)
    public void onClose() {
        lister.ly_male();
        dismiss();
    }

    @OnClick(R.id.ly_female)
    public void onYes() {
        lister.ly_female();
        dismiss();
    }


    public void setOnYesClickLister(onYesClickLister lister) {
        this.lister = lister;
    }

    public void setSelectType(int type) {
        this.type = type;
    }


    public interface onYesClickLister {

        void ly_male();

        void ly_female();
    }
}
