/*
 * Lets the user pick one of two playback modes with radio buttons and saves the choice. The check
 * listener stores 0 for the open button and 1 for the close button in the static choosed.
 * Confirming with no pick falls back to the stored PLAY_BACK_CHOOSE value (default 1), then writes
 * the result to preferences and shows a toast with its label. Cancel clears the selection without
 * saving anything.
 */
package com.music.vozee.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;

/**
 * 切换模式测试选择
 *
 */
public class ModeSwitchDialog extends BaseDialog {
    private RadioButton rbOpen, rbClose;
    private TextView tvCancle, tvSure;
    private RadioGroup radioGroup;
    /**
     * Mode read from preferences in onCreate; used when the user confirms without picking.
     */
    private int choose;
    /**
     * Labels indexed by the mode value: index 0 for the open mode and 1 for the close mode.
     */
    private String[] choise = context.getResources().getStringArray(R.array.back_choices);
    /**
     * This field is static; it is cleared when a dialog is created or cancelled. -1 means nothing
     * has been picked.
     */
    private static int choosed = -1;

    public ModeSwitchDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvCancle = (TextView) findViewById(R.id.tv_cancel);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        rbOpen = (RadioButton) findViewById(R.id.rb_open);
        rbClose = (RadioButton) findViewById(R.id.rb_close);
        choose = (int) SPUtil.getData(context, "PLAY_BACK_CHOOSE", 1);
        choosed = -1;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_open:
                        choosed = 0;
                        break;
                    case R.id.rb_close:
                        choosed = 1;
                        break;
                    default:
                        choosed = -1;
                        break;
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (choosed == -1) {
                    choosed = choose;
                }
                // The same value goes to PLAY_BACK_CHOOSE and SUPER_VIP_TEST, and DOWNLOAD_MODE is
                // set true only for 0.
                SPUtil.saveData(context, "PLAY_BACK_CHOOSE", choosed);
                SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_MODE", choosed == 0);//区分是否是download模式，0是下载模式，1是非下载模式
                SPUtil.saveData(getContext(), "SUPER_VIP_TEST", choosed);
                // choosed indexes the labels array, so a stored fallback value must also be a
                // valid index.
                ToastAUtil.showToast(context, context.getString(R.string.choose_toast_tip) + choise[choosed]);
                dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearCheck also calls the check listener with -1, which sets choosed to -1 as
                // the next line does.
                radioGroup.clearCheck();
                choosed = -1;
                dismiss();
            }
        });
    }

    @Override
    public void setViewText() {

    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_select_model;
    }
}
