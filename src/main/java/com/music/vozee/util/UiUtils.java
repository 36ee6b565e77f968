/*
 * Thin static wrappers that read resources, the package name and colours through the Context
 * returned by App.getInstance(), plus pixel, screen-size and soft-keyboard helpers that take their
 * own Context, Activity or View. The resource lookups need no Context from the caller, so they
 * work in code that holds none, but all of them depend on App.getInstance() returning a usable
 * Context.
 */
package com.music.vozee.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.music.vozee.base.App;

/**
 * Resource and view helpers bound to the application context.
 */
public class UiUtils {

    public static Context getContext() {
        return App.getInstance();
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getString(int resId) {
        return getResource().getString(resId);
    }

    /**
     * Formats the string resource with the given arguments, like Context.getString(int, Object...).
     */
    public static String getString(int resId, Object... formatArgs) {
        return getResource().getString(resId, formatArgs);
    }

    public static String[] getStringArr(int resId) {
        return getResource().getStringArray(resId);
    }

    public static int getInteger(int resId) {
        return getResource().getInteger(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast truncates: 10dp at density 2.625
     * gives 26.25 + 0.5 = 26.75, so 26 pixels.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the passed DisplayMetrics in place, and each call makes its own, so
        // nothing is shared between callers.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Focuses the view and opens the soft keyboard for it.
     */
    public static void showSoftInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Both focus flags are set before requestFocus so that views which are not focusable by
        // default can still take focus and become the keyboard's target.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not made directly by the user.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached to a window; flag 0 sets
            // neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
