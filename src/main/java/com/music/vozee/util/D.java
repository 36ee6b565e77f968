/*
 * Writes an object's toString() to the debug log under tag "dirty"; null input throws.
 */
package com.music.vozee.util;

import android.util.Log;

public class D {
    public static void log(Object test) {
        Log.d("dirty", test.toString());
    }
}
