/*
 * Lets the user choose one of three report reasons and passes the choice as 1, 2 or 3 to an
 * optional listener. The three rows act as one radio group: a click on a row checks its button,
 * unchecks the other two and enables the report button. A single click handler covers those rows
 * as well as cancel and report. The dialog is shown centred at nine tenths of the screen width,
 * with a custom window animation.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;

public class ReportDialog extends BaseDialog {

    @BindView(R.id.rdbt_1)
    RadioButton rdbt1;

    @BindView(R.id.rdbt_2)
    RadioButton rdbt2;

    @BindView(R.id.rdbt_3)
    RadioButton rdbt3;

    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_4)
    TextView tv_4;

    IReportListener listener;

    public ReportDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_report;
    }

    @Override
    public void setViewText() {
        tv_4.setText(LanguageStringUtils.newInstance().getMyString("string144"));
    }

    @Override
    public void show() {
        if(((Activity) context).isFinishing()){
            return;
        }
        super.show();
        final Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        final WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = DevicesUtils.getScreenWidth(context);
        // The multiplication comes before the division, so a 1080-pixel screen gives 9720 / 10 =
        // 972 pixels.
        params.width = screenWidth * 9 / 10;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_report, R.id.ll_1, R.id.ll_2, R.id.ll_3})
    public void onClickListeners(View v) {
        // One handler serves all five bound views, and the case is chosen by the id of the clicked
        // view.
        int id = v.getId();
        switch (id) {
            case R.id.tv_cancel:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.ll_1:
                rdbt1.setChecked(true);
                rdbt2.setChecked(false);
                rdbt3.setChecked(false);
                // Any row choice enables the report button, and nothing in this class disables it
                // again.
                tvReport.setEnabled(true);
                break;
            case R.id.ll_2:
                rdbt1.setChecked(false);
                rdbt2.setChecked(true);
                rdbt3.setChecked(false);
                tvReport.setEnabled(true);
                break;
            case R.id.ll_3:
                rdbt1.setChecked(false);
                rdbt2.setChecked(false);
                rdbt3.setChecked(true);
                tvReport.setEnabled(true);
                break;
            case R.id.tv_report:
                // The option starts at 1, so a report with no button checked is still sent as
                // option 1.
                int option = 1;
                if (rdbt1.isChecked()) {
                    option = 1;
                } else if (rdbt2.isChecked()) {
                    option = 2;
                } else if (rdbt3.isChecked()) {
                    option = 3;
                }
                if (listener != null) {
                    listener.onReportListener(option);
                }
                // Unlike the cancel case, this dismisses without checking isShowing.
                dismiss();
                break;
        }
    }

    public void setListener(IReportListener listener) {
        this.listener = listener;
    }

    public interface IReportListener {
        void onReportListener(int reportType);
    }

}
