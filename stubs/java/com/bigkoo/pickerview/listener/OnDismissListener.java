/* Stand-in for Android-PickerView 3.x (com.bigkoo:pickerview, not served by any registry): an options picker written from this app's calls. */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    /** o is the picker that was dismissed. */
    void onDismiss(Object o);
}
