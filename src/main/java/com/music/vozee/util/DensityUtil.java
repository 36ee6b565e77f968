/*
 * Measures status-bar height and screen size in pixels and converts between dp, sp and px using
 * display density. Status-bar height and screen width and height are cached in public static
 * fields after the first lookup, so later calls return the cached values even if the display
 * changes.
 */
package com.music.vozee.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class DensityUtil {

    public static int statusBarHeight = -1;

    public static int getStatusBarHeight(Context context) {

        // -1 means not yet computed; once set, even to the fallback of 30, the value is returned
        // without another lookup.
        if (statusBarHeight != -1) {
            Log.e("PushService101","有值,直接返回");
            return statusBarHeight;
        }
        // 获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, so only a positive id is
        // resolved.
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            Log.e("PushService101","通过方法1获取到状态栏高度==>"+statusBarHeight);
        } else {
            try {
                // Reads the id from the platform's internal R$dimen class by reflection, then
                // resolves it the same way as the first path.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
                Log.e("PushService101","通过方法2获取到状态栏高度==>"+statusBarHeight);

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the reflective path leaves a fixed 30 px, which is cached like a
                // real measurement.
                statusBarHeight = 30;
                Log.e("PushService101","都没有获取到!");
            }
        }
        Log.e("PushService101","返回获取到的状态栏高度!");
        return statusBarHeight;
    }


    public static int screenWhith = 0;

    public static int screenHeight = 0;

    public static void getScreenparams(Context ctx) {

        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWhith = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }


    /**
     * Measures afresh on every call and leaves the cached screenWhith untouched.
     */
    public static int getScreenWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenWhith(Context ctx) {
        // 0 means not yet measured; getScreenparams fills both width and height, so either getter
        // primes the other's cache.
        if (screenWhith == 0) {
            getScreenparams(ctx);
        }

        return screenWhith;
    }

    public static int getScreenHeight(Context ctx) {
        if (screenHeight == 0) {
            getScreenparams(ctx);
        }
        return screenHeight;
    }


    //将dp转换为与之相等的px
    /*Convert dp to the same pixels*/
    public static int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int Sp2Px(Context ctx, float sp) {
        // scaledDensity also includes the user's font-size setting, so the same sp value can give
        // more pixels than dp.
        final float scale = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    //将px值转换为dp值，保证尺寸大小不变
    /*Convert px to dp, ensure the same size*/
    public static int Px2Dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float getDensity(Context context){
        return context.getResources().getDisplayMetrics().density;
    }
}
