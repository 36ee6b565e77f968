/*
 * Date picker dialog that opens on today's date, centered at four fifths of the screen width. The
 * close and confirm buttons each call the listener and then dismiss. Because onYes runs before
 * dismiss, the caller can read the chosen date through getDatePicker while the dialog is still up.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;

import java.util.Calendar;

public class DateSelectDialog extends BaseDialog {


    /**
     * Set by the ButterKnife bind in BaseDialog.onCreate, so it is non-null once super.onCreate
     * has returned.
     */
    @BindView(R.id.dp_datepicker)
    DatePicker dp_datepicker;
    /**
     * Both button handlers call it without a null check, so it must be set before the user can
     * tap.
     */
    private onYesClickLister lister;

    public DateSelectDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the picker and buttons are already bound.
        initView();
    }

    private void initView() {
        //初始化显示的日期
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), the same convention DatePicker.init
        // expects, so the value is passed through unchanged.
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth1 = calendar.get(Calendar.DAY_OF_MONTH);
        // The change listener is empty: the date is read from the picker when the user confirms.
        dp_datepicker.init(year, monthOfYear, dayOfMonth1, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
            }
        });
        findViewById(R.id.tv_cloae).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lister.tv_cloae();
                dismiss();
            }
        });
        findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the picker still holds the chosen date when
                // onYes reads it.
                lister.onYes();
                dismiss();
            }
        });
    }

    /**
     * The picker whose date the user chose; read it in onYes.
     */
    public DatePicker getDatePicker() {
        return dp_datepicker;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_date_select_dialog;
    }

    @Override
    public void setViewText() {

    }


    @Override
    public void show() {
        // Showing is skipped for a finishing Activity; this cast requires the dialog to be built
        // with an Activity context.
        if (((Activity) context).isFinishing())
            return;
        super.show();
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division comes first: a 1080 px screen gives 1080 / 5 * 4 = 864, and 1078 px
        // gives 215 * 4 = 860.
        int width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    public void setOnYesClickLister(onYesClickLister lister) {
        this.lister = lister;
    }

    public interface onYesClickLister {
        void tv_cloae();

        void onYes();
    }

}
