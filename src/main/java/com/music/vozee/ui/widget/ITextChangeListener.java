package com.music.vozee.ui.widget;

import android.text.Editable;

/**
 * Text changes of a ClearEditText, in the order of android.text.TextWatcher.
 */
public interface ITextChangeListener {
    void beforeTextChanged(CharSequence s, int start, int count, int after);

    void onTextChanged(CharSequence s, int start, int before, int count);

    void afterTextChanged(Editable s);
}
