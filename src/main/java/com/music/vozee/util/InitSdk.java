/*
 * Reads the device's currently available memory from ActivityManager and writes it to the debug
 * log as whole megabytes.
 */
package com.music.vozee.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

public class InitSdk {
    public static final String APP_SEE_KEY = "YOUR_APPSEE_KEY";

    /**
     * 打印当前可用内存（MB）
     */
    public static void initActivity(Context context) {
        ActivityManager activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo=new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, so dividing by 1024 twice gives megabytes; for example, 3221225472
        // bytes logs as 3072.
        String message="initActivity: "+(int)(memoryInfo.availMem/1024/1024);

        Log.d("dirty",message);
    }
}
