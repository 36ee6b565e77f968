/*
 * Lets the user set a sleep timer for playback: off, one of four preset minute counts, or a custom
 * hour-and-minute span chosen in a two-level picker. The choice is saved in shared preferences as
 * timer_flag (0 off, 1 to 4 the presets, 5 custom) and as a TIME_SLEEP duration, and an RxBus
 * string event tells subscribers to start or stop the countdown. The checkbox state is kept
 * separately under has_stop. onCreate first puts the saved state back onto the views and wires
 * their listeners, then builds the picker, and dismiss reports the option picked as an event.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.music.vozee.R;
import com.music.vozee.data.bean.TimerData;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.TimeUtils;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class PlayerTimerDialog extends BaseDialog {

    /**
     * The group holding the timer choices; its checked-change listener saves each choice and
     * closes the dialog.
     */
    @BindView(R.id.radio_gp)
    RadioGroup radio_gpl;

    @BindView(R.id.radio_timer_off)
    RadioButton radio_timer_off;

    @BindView(R.id.radio_timer_ten)
    RadioButton radio_timer_ten;

    @BindView(R.id.radio_timer_twenty)
    RadioButton radio_timer_twenty;

    @BindView(R.id.radio_timer_thirty)
    RadioButton radio_timer_thirty;

    @BindView(R.id.radio_timer_sixty)
    RadioButton radio_timer_sixty;

    @BindView(R.id.radio_timer_custom)
    RadioButton radio_timer_custom;

    @BindView(R.id.radio_stop_end)
    CheckBox radio_stop_end;

    /**
     * Picker for a custom span; it stays null until timerOut runs at the end of onCreate.
     */
    private OptionsPickerView pvOptions;
    /**
     * Code of the last option picked, sent by dismiss: 1 to 5 for the radio choices, 6 for custom
     * (reported by the picker itself instead), and -1 when nothing was picked.
     */
    private int pointKid = -1;

    /**
     * Hour entries 0 to 24, the first level of the picker.
     */
    List<TimerData> timeHour = new ArrayList<>(25);
    /**
     * Minute entries 0 to 60, shared by every hour.
     */
    List<TimerData> timeMinite = new ArrayList<>(61);
    /**
     * Second picker level: one entry per hour, each the same timeMinite list instance.
     */
    List<List<TimerData>> timeMiniteParent = new ArrayList<>();

    public PlayerTimerDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        // A window feature has to be requested before content is added, so it happens here in the
        // constructor, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView wires the custom button, whose click checks pvOptions for null, so timerOut
        // must still run afterwards to make that button open the picker.
        initView();
        timerOut();
    }

    private void initView() {
        radio_timer_ten.setText(String.format(context.getString(R.string._s_minutes_later),"10"));
        radio_timer_twenty.setText(String.format(context.getString(R.string._s_minutes_later),"20"));
        radio_timer_thirty.setText(String.format(context.getString(R.string._s_minutes_later),"30"));
        radio_timer_sixty.setText(String.format(context.getString(R.string._s_minutes_later),"60"));

        // The saved option is checked before the group listener is attached, so restoring the
        // state neither writes preferences again nor dismisses the dialog; an unknown value leaves
        // every button unchecked.
        int timer_flag = SharedPreferencesUtil.getInt(context, "timer_flag", 0);
        switch (timer_flag) {
            case 0:
                radio_timer_off.setChecked(true);
                break;
            case 1:
                radio_timer_ten.setChecked(true);
                break;
            case 2:
                radio_timer_twenty.setChecked(true);
                break;
            case 3:
                radio_timer_thirty.setChecked(true);
                break;
            case 4:
                radio_timer_sixty.setChecked(true);
                break;
            case 5:
                radio_timer_custom.setChecked(true);
                break;
        }

        radio_gpl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case saves the flag and either clears TIME_SLEEP and posts the stop event
                // or starts a preset through setCustomTime; an id without a case only dismisses.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_timer_off:
                        pointKid = 1;
                        SharedPreferencesUtil.setInt(context, "timer_flag", 0);
                        SharedPreferencesUtil.setLong(context, "TIME_SLEEP", 0L);
                        RxBus.getInstance().post("TIME_SLEEP_TIME_STOP");
                        break;
                    case R.id.radio_timer_ten:
                        pointKid = 2;
                        SharedPreferencesUtil.setInt(context, "timer_flag", 1);
                        setCustomTime(10);
                        break;
                    case R.id.radio_timer_twenty:
                        pointKid = 3;
                        SharedPreferencesUtil.setInt(context, "timer_flag", 2);
                        setCustomTime(20);
                        break;
                    case R.id.radio_timer_thirty:
                        pointKid = 4;
                        SharedPreferencesUtil.setInt(context, "timer_flag", 3);
                        setCustomTime(30);
                        break;
                    case R.id.radio_timer_sixty:
                        pointKid = 5;
                        SharedPreferencesUtil.setInt(context, "timer_flag", 4);
                        setCustomTime(60);
                        break;
                }
                // Runs for every checked change, so any pick closes the dialog at once.
                dismiss();
            }
        });

        // Custom uses a click listener rather than the group listener, so tapping it again when it
        // is already checked still opens the picker.
        radio_timer_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointKid = 6;
                // Until timerOut has built the picker, a click only sets pointKid and leaves the
                // dialog open.
                if (pvOptions != null) {
                    pvOptions.show();
                    dismiss();
                }
            }
        });

        // Restored before the listener is attached, so restoring does not write the preference
        // back.
        boolean isCheck = SharedPreferencesUtil.getBoolean(context, "has_stop", false);
        radio_stop_end.setChecked(isCheck);
        radio_stop_end.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.setBoolean(context, "has_stop", isChecked);
            }
        });


    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Sends the option with 1 when has_stop is set and 2 otherwise; custom (6) is skipped
        // because onOptionsSelect sends its own event carrying the duration.
        if (pointKid != 6 && pointKid != -1)
            PointEvent.sleep_timer_cl(pointKid,
                    SharedPreferencesUtil.getBoolean(context, "has_stop", false) ? 1 : 2, "");
    }


    @Override
    public int provideLayoutId() {
        return R.layout.layout_play_timer;
    }

    @Override
    public void setViewText() {

    }

    private void timerOut() {
        int count;
        // 61 entries so the minute column runs 0 to 60 inclusive; each item's time field and list
        // index are the same number.
        for (count = 0; count < 61; ++count) {
            TimerData timerData = new TimerData(count, count, count + UiUtils.getString(R.string.minute));
            timeMinite.add(timerData);
        }
        for (count = 0; count < 25; ++count) {
            TimerData timerData = new TimerData(count, count, count + UiUtils.getString(R.string.hour));
            timeHour.add(timerData);
            // Adds the same list object once per hour, so the minute column never changes when the
            // hour does.
            timeMiniteParent.add(timeMinite);
        }
        initPickerTimer();
    }

    @Override
    public void show() {
        // The cast requires context to be an Activity; when it is finishing, the dialog is not
        // shown.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is set after super.show(), once the window exists, making the dialog as wide as
        // the screen.
        lp.width = DevicesUtils.getScreenWidth(context);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        PointEvent.sleep_timer_sh();
    }

    private void initPickerTimer() {
        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                int hour = timeHour.get(options1).getTime();
                // Both levels are read by index; every hour shares one minute list, so option2
                // maps straight to a minute.
                int min = timeMiniteParent.get(options1).get(option2).getTime();
                // A span of 0 h 0 min changes nothing, and the dialog stays closed because the
                // custom click already dismissed it.
                if (hour == 0 && min == 0) {
                    return;
                }
                // Flag 5 makes initView check the custom button the next time the dialog opens.
                SharedPreferencesUtil.setInt(context, "timer_flag", 5);
                // The converted hours and minutes are added into one duration, saved as TIME_SLEEP
                // and sent with the event as text.
                long time = TimeUtils.hourToSecond(hour) + TimeUtils.minToSecond(min);
                PointEvent.sleep_timer_cl(6,
                        SharedPreferencesUtil.getBoolean(context, "has_stop", false) ? 1 : 2, time + "");
                SharedPreferencesUtil.setLong(context, "TIME_SLEEP", time);
                RxBus.getInstance().post("TIME_SLEEP_TIME_START");
                showTipToast(hour, min);
            }
        }).setTitleText("")
                .setSubmitText(UiUtils.getString(R.string.start))
                .setCancelText(UiUtils.getString(R.string.cancel))
                .setBgColor(-1)
                .setContentTextSize(17)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(-1)
                .setSubCalSize(14)
                .setTitleBgColor(-1)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(UiUtils.getColor(R.color.c333333))
                .setSubmitColor(UiUtils.getColor(R.color.c333333))
                .setTextColorCenter(UiUtils.getColor(R.color.c333333))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels(UiUtils.getString(R.string.hour), UiUtils.getString(R.string.minute), "")
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        // A two-level picker: the first level is hours, and the list at the same index gives the
        // minutes.
        pvOptions.setPicker(timeHour, timeMiniteParent);//二级选择器

        pvOptions.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });


    }

    /**
     * Skips the toast for a zero span and otherwise formats hours and minutes into the picker
     * message.
     */
    private void showTipToast(int hour, int min) {
        if (hour == 0 && min == 0) {
            return;
        }
        ToastUtil.showShortToast(UiUtils.getString(R.string.picker_toast_content, "" + hour, "" + min));
    }


    private void setCustomTime(int minutes) {
        // A preset becomes seconds, e.g. 20 gives 1200 stored in TIME_SLEEP; the toast then shows
        // 0 hours and the preset's minutes.
        long second = minutes * 60;
        SharedPreferencesUtil.setLong(context, "TIME_SLEEP", second);
        RxBus.getInstance().post("TIME_SLEEP_TIME_START");
        showTipToast(0, minutes);
    }
}
