/*
 * Edit text whose right compound drawable works as a clear button. The icon is attached only while
 * the field has focus and holds text: focus changes, text changes and bound changes each recompute
 * that condition. On a touch release inside the icon's horizontal span, the field either calls the
 * OnCancelClickListener or empties itself. Every text change is also forwarded to an optional
 * ITextChangeListener.
 */
package com.music.vozee.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Search field with a clear icon at its right end. The icon shows while the field has focus and
 * text; tapping it calls the OnCancelClickListener, or clears the text when none is set. The
 * right compound drawable of the layout is used as icon, a framework icon otherwise.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    /**
     * Kept apart from the compound drawables, so it can be detached and reattached as visibility
     * changes.
     */
    private Drawable mClearDrawable;
    /**
     * Last focus state seen by onFocusChange; the text watcher and setClearDrawableBound need it
     * to decide visibility.
     */
    private boolean hasFocus;
    private OnCancelClickListener mOnCancelClickListener;
    private ITextChangeListener mListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable, so an icon set in layout XML is
        // taken over as the clear icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so an icon with empty bounds
        // gets its intrinsic size; otherwise it would not show.
        if (mClearDrawable != null && mClearDrawable.getBounds().isEmpty()) {
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        // The field starts without the icon, even if the layout declared one, because it has
        // neither focus nor a known text state yet.
        setClearIconVisible(false);
        // Calls super directly so this class is the focus listener that keeps the icon in step
        // with focus.
        super.setOnFocusChangeListener(this);
        // mWatcher is a field initializer, which runs before this constructor code, so it is
        // already non-null here.
        addTextChangedListener(mWatcher);
    }

    /**
     * Bounds of the clear icon in pixels, e.g. (0, 0, 45, 45).
     */
    public void setClearDrawableBound(int left, int top, int right, int bottom) {
        if (mClearDrawable != null) {
            mClearDrawable.setBounds(left, top, right, bottom);
            // Reattaches the drawable so the new bounds take effect if the icon is currently meant
            // to show.
            setClearIconVisible(hasFocus && length() > 0);
        }
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        mOnCancelClickListener = listener;
    }

    /**
     * Receives every text change of the field.
     */
    public void setListener(ITextChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and only while the icon is attached; a hidden icon's area behaves
        // as normal text.
        if (event.getAction() == MotionEvent.ACTION_UP && mClearDrawable != null
                && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit span ends at the inner right edge and is one icon wide. For a width of 600,
            // right padding 20 and an icon 45 wide, x from 535 to 580 hits.
            int left = right - mClearDrawable.getBounds().width();
            boolean touchable = event.getX() >= left && event.getX() <= right;
            if (touchable) {
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onCancelClick();
                } else {
                    // Clearing the text fires the watcher, which then hides the icon because the
                    // length becomes 0.
                    setText("");
                }
                // Consumes the event so the release does not also move the cursor or open the
                // keyboard.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Losing focus always removes the icon; gaining focus shows it only if there is text.
        setClearIconVisible(hasFocus && length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (mListener != null) {
                mListener.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the new text length, so typing the first character shows the icon and deleting
            // the last one hides it.
            setClearIconVisible(hasFocus && s.length() > 0);
            if (mListener != null) {
                mListener.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mListener != null) {
                mListener.afterTextChanged(s);
            }
        }
    };

    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
