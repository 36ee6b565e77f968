/* Stand-in for Android-PickerView 3.x (com.bigkoo:pickerview, not served by any registry): an options picker written from this app's calls. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A bottom sheet with up to two linked wheels (NumberPickers): the second wheel shows the list
 * that belongs to the first wheel's current row. Submit reports the chosen indexes to the
 * OnOptionsSelectListener; Cancel, a tap outside or Back just closes it.
 */
public class OptionsPickerView<T> {
    private final Builder builder;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private OnDismissListener onDismissListener;
    private Dialog dialog;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        dialog = null;
    }

    public OptionsPickerView<T> setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog createDialog() {
        Context context = builder.context;
        final Dialog d = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(builder.backgroundId);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(builder.bgColor);
        sheet.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(builder.titleBgColor);
        int pad = dp(context, 12);
        TextView cancel = button(context, builder.cancelText, builder.cancelColor, pad);
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setGravity(Gravity.CENTER);
        final TextView submit = button(context, builder.submitText, builder.submitColor, pad);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        sheet.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheel1 = newWheel(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addCenterLabel(wheels, 0);
        fill(wheel1, options1Items);
        wheel1.setValue(clamp(builder.option1, wheel1));
        if (options2Items != null) {
            wheel2 = newWheel(context);
            wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            addCenterLabel(wheels, 1);
            fill(wheel2, secondList(wheel1.getValue()));
            wheel2.setValue(clamp(builder.option2, wheel2));
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int keep = wheel2.getValue();
                    fill(wheel2, secondList(newVal));
                    wheel2.setValue(clamp(keep, wheel2));
                }
            });
        }
        sheet.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int o1 = wheel1.getValue();
                int o2 = wheel2 != null ? wheel2.getValue() : 0;
                if (builder.optionsSelectListener != null) {
                    // The third index is always 0 here because this stub builds at most two
                    // wheels, while the library's picker can show a third linked wheel and reports
                    // that wheel's index.
                    builder.optionsSelectListener.onOptionsSelect(o1, o2, 0, submit);
                }
                d.dismiss();
            }
        });

        root.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(OptionsPickerView.this);
                }
            }
        });
        return d;
    }

    /** The column label stands once beside its wheel (the rows show their own text). */
    private void addCenterLabel(LinearLayout wheels, int column) {
        String label = builder.labels != null && column < builder.labels.length ? builder.labels[column] : null;
        if (label == null || label.isEmpty()) {
            return;
        }
        TextView tv = new TextView(wheels.getContext());
        tv.setText(label);
        tv.setTextColor(builder.textColorCenter);
        wheels.addView(tv);
    }

    private List<T> secondList(int option1) {
        if (options2Items == null || option1 < 0 || option1 >= options2Items.size()) {
            return null;
        }
        return options2Items.get(option1);
    }

    private NumberPicker newWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Below Android 10 the wheels keep the platform's text colour and size, so textColorCenter
        // and contentTextSize have no effect there. The library draws its own wheel and applies
        // both on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(builder.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    /** Shows the items of a list, each by its own text. */
    private void fill(NumberPicker wheel, List<T> items) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = pickerText(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
    }

    /** An item's getPickerViewText() when it has one, otherwise its toString(). */
    private static String pickerText(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            return item.toString();
        }
    }

    private static int clamp(int value, NumberPicker wheel) {
        return Math.max(wheel.getMinValue(), Math.min(value, wheel.getMaxValue()));
    }

    private TextView button(Context context, String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String titleText = "";
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private int bgColor = Color.WHITE;
        private int titleBgColor = 0xFFF5F5F5;
        private int titleColor = Color.BLACK;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int textColorCenter = 0xFF2A2A2A;
        private int backgroundId = 0x66000000;
        private int contentTextSize = 18;
        private int subCalSize = 17;
        private int option1;
        private int option2;
        private String[] labels;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Accepted for API compatibility: NumberPicker draws its dividers in the theme colour. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /** Colour of the dimmed area around the sheet. */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        /** Wheel text size in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /** Submit / Cancel text size in sp. */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        /** The label shows once beside its wheel either way. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * The third label is stored but never shown here, because addCenterLabel runs only for
         * columns 0 and 1. The library shows it beside its third wheel.
         */
        public Builder setLabels(String label1, String label2, String label3) {
            this.labels = new String[]{label1, label2, label3};
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
