/*
 * Debug logger with the fixed tag "acac" that prints an object's toString only while LogEnable is
 * set; the flag starts as false.
 */
package com.music.vozee.util;

import android.util.Log;

public class LogUtils {

    private static boolean LogEnable;
    private static String TAG = "acac";

    public static void d(Object object){

        if(!LogEnable){
            return;
        }

        String msg = object.toString();
        Log.d(TAG,msg);

    }
}
