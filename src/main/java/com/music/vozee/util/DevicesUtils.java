/*
 * Reads device, locale, network, screen and app-install facts from Android system services,
 * resources and the app's stored preferences, and returns them as plain strings and numbers. Most
 * methods are independent static lookups. The network-status family is the exception:
 * getNetWorkStatus checks for a VPN first, then the active connection type, and delegates mobile
 * links to getNetWorkClass, which maps the radio type onto the Constants codes. The version
 * getters share getPackageInfo, and the pixel helpers share getDeviceDensity. Several getters read
 * values saved elsewhere through SPUtil or App.mACache, so they only report what other code has
 * stored.
 */
package com.music.vozee.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

import androidx.annotation.DrawableRes;

import com.music.vozee.base.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public class DevicesUtils {
    public static String getAndroidId(Context context) {
        return context != null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : "";
    }

    /**
     * Codes returned by getNetWorkStatus and getNetWorkClass: 0 for an unknown or disconnected
     * link, 1 for Wi-Fi, and 2 to 4 for the mobile generation. The VPN code 100 is returned as a
     * literal and is not listed here.
     */
    public class Constants {
        public static final int NETWORK_CLASS_2_G = 2;
        public static final int NETWORK_CLASS_3_G = 3;
        public static final int NETWORK_CLASS_4_G = 4;
        public static final int NETWORK_CLASS_UNKNOWN = 0;
        public static final int NETWORK_WIFI = 1;

        public Constants() {
        }
    }

    /**
     * Takes the first three characters of the IMSI. The IMSI must be longer than three characters;
     * a null or shorter value gives an empty string.
     */
    public static String getMcc(Context context) {
        String imsi = getIMSI(context);
        String mcc = "";
        if (imsi != null) {
            if(imsi.length()>3){
                mcc = imsi.substring(0, 3);
            }
        }
        return mcc;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemDescLanguage() {
        return Locale.getDefault().toString();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Reads the country from the resource configuration's locale rather than Locale.getDefault(),
     * so it follows the Context's configuration.
     */
    public static String getCountryZipCode(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        return country;
    }

    public static String getLang() {
        return "" + Locale.getDefault().getLanguage();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static float getDeviceDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getSDK_INT() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getTimeZone() {
        // Short display name of the default zone, without daylight saving time, because the first
        // argument is false.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }



    /**
     * Locks on the class while reading. If the package lookup fails, it falls back to "2.0.0".
     * getPackageInfo is queried twice: once for the null check and once for the value.
     */
    public static String getVersionName(Context context) {
        synchronized (DevicesUtils.class) {
            String ver = "2.0.0";
            if(getPackageInfo(context)!=null) {
                ver = getPackageInfo(context).versionName;
            }
            return ver;
        }

    }

    /**
     * Builds the sign and the whole hours of the zone's raw UTC offset, which excludes daylight
     * saving. The minutes are dropped by integer division. For example, -19800000 ms becomes -330
     * minutes, then sign "-" and 330, then hours "5", so the result is "-5". A zero offset gives
     * "0".
     */
    public static String getTimeZoneValue() {
        Calendar calendar = Calendar.getInstance();
        int offset = calendar.getTimeZone().getRawOffset() / 60000;
        String sign = "";
        if (offset < 0) {
            offset = -offset;
            sign = "-";
        }

        StringBuilder builder = new StringBuilder(9);
        builder.append(sign);
        String hours = Integer.toString(offset / 60);

        for(offset = 0; offset < 2 - hours.length(); ++offset) {
            builder.append("");
        }

        builder.append(hours);
        return builder.toString();
    }

    /**
     * Returns -1 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        int version = -1;
        if(getPackageInfo(context)!=null) {
            version = getPackageInfo(context).versionCode;
        }
        return version;
    }

    /**
     * Returns null instead of throwing when the lookup fails for any reason. Both version getters
     * rely on this null to apply their defaults.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    /**
     * Maps the telephony network type onto a generation. LTE is the only type classed as 4G, and
     * any type not listed, such as NR, falls to NETWORK_CLASS_UNKNOWN (0).
     */
    public static int getNetWorkClass(Context context) {
        switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return Constants.NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return Constants.NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return Constants.NETWORK_CLASS_4_G;
            default:
                return Constants.NETWORK_CLASS_UNKNOWN;
        }
    }

    //VPN查询公共方法，vpn类型为100
    public static int getNetWorkStatus(Context context) {
        // A VPN takes priority over every other connection type, so a VPN over Wi-Fi still reports
        // 100.
        if(NetWorkUtils.isVpnUsed()) {
            return 100;
        }else {
            int status = 0;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // With no active or connected network, or with a connected type other than Wi-Fi or
            // mobile, the status stays 0.
            if (networkInfo != null && networkInfo.isConnected()) {
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    status = Constants.NETWORK_WIFI;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    status = getNetWorkClass(context);
                }
            }
            return status;
        }


    }

    /**
     * Treats the int as little-endian, with the lowest byte as the first octet, as WifiManager
     * packs addresses. For example, 0x0100A8C0 gives 192.168.0.1. Masking with 255 removes the
     * sign bits that the arithmetic shift brings in.
     */
    public static String int2ip(int ip) {
        return (ip & 255) + "." + (ip >> 8 & 255) + "." + (ip >> 16 & 255) + "." + (ip >> 24 & 255);
    }

    public static String getLocalIpAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return int2ip(wifiManager.getConnectionInfo().getIpAddress());
        } catch (Exception e) {
            String message = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n";
            String detail = e.getMessage();
            message = message + detail;
            Log.e("DevicesUtils", message);
            return int2ip(0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Requires both isConnected() and the CONNECTED state. A null Context or a missing
                // service also gives false.
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    //屏幕是否被锁
    public static boolean isLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    public static float pxToDip(Context context, float px) {
        float density = getDeviceDensity(context);
        // The added 0.5F rounds to the nearest whole number once the caller casts to int. Without
        // the cast, the float result stays 0.5 too high.
        return px / density + 0.5F;
    }

    public static float dipToPx(Context context, float dip) {
        float density = getDeviceDensity(context);
        // Same rounding: at density 2.0, 293 dp gives 586.5, and the cast to int makes 586.
        return dip * density + 0.5F;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // Takes the top of the window's visible frame as the status bar height, so the result
        // depends on the decor view having been laid out.
        return rect.top;
    }

    //判断同一天
    public static boolean getInOneDay(String day) {
        Date date = new Date();
        // Compares against today's date in the default time zone. The argument must be non-null
        // and use the same yyyy-MM-dd pattern, or it never matches.
        boolean sameDay = day.equals((new SimpleDateFormat("yyyy-MM-dd")).format(date));
        return sameDay;
    }

    //获得当前年月日
    public static String getDayMouthYear() {
        Date date = new Date();
        return (new SimpleDateFormat("yyyy-MM-dd")).format(date);
    }

    //屏幕分辨率
    public static String getResolution(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // The result puts height before width, for example "2340*1080".
        return displayMetrics.heightPixels + "*" + width;
    }

    //屏幕宽
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    //屏幕高
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    //首次安装时间（秒）
    public static long getInstallTime() {
        // Converts firstInstallTime from milliseconds to seconds. If the package is not found, it
        // returns 0.
        long installTime = 0L;
        try {
            PackageManager pms = App.getInstance().getApplicationContext().getPackageManager();
            PackageInfo mPackageInfo = pms.getPackageInfo(App.getInstance().getPackageName(), 0);
            installTime = mPackageInfo.firstInstallTime;
            installTime /= 1000;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installTime;
    }


    /**
     * Darkens a color by scaling each RGB channel by 0.9 and flooring, so a channel of 200 becomes
     * 180 and 1 becomes 0. The alpha channel is dropped because Color.rgb makes the result opaque.
     */
    private static int colorBurn(int color) {
        int red = color >> 16 & 255;
        double factor = 0.9D;
        red = (int)Math.floor((double)red * factor);
        int green = color >> 8 & 255;
        double greenValue = (double)green;
        Double.isNaN(greenValue);
        green = (int)Math.floor(greenValue * factor);
        double blueValue = (double)(color & 255);
        Double.isNaN(blueValue);
        int blue = (int)Math.floor(blueValue * factor);
        return Color.rgb(red, green, blue);
    }


    public static String getUserID() {
        return (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_USERID", "0");
    }

    public static int getLoginStatus() {
        // Maps the cached login flag to 1 or 0, treating a missing entry as logged out.
        return App.mACache.get("IS_LOGIN", false) ? 1 : 0;
    }


    public static long getInstallLen() {
        // The casts on these stored values require the saved type to match the default's type,
        // such as a Long here and an Integer below. Otherwise a ClassCastException is thrown.
        return (long) SPUtil.getData(App.getInstance().getApplicationContext(), "FIRST_INSTALL_TIME", 0L);
    }


    public static int getInstallLenServer() {
        return (int) SPUtil.getData(App.getInstance().getApplicationContext(), "SERVER_INSTALL_TIME", 0);
    }


    @SuppressLint("MissingPermission")
    public static String getIMSI(Context context) {
        return "";
    }


    public static boolean isServiceRunning(Context context, String className) {
        boolean running = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report.
        Iterator<ActivityManager.RunningServiceInfo> iterator = activityManager.getRunningServices(Integer.MAX_VALUE).iterator();

        while (iterator.hasNext()) {
            ActivityManager.RunningServiceInfo info = iterator.next();
            // Matches the class name without regard to case, and keeps scanning after a match. A
            // null className throws.
            if (className.toUpperCase().equals(info.service.getClassName().toUpperCase())) {
                running = true;
            }
        }

        return running;
    }

    public static Uri getResourceUri(@DrawableRes int resourceId, String packageName) {
        return Uri.parse("android.resource://" + packageName + "/" + resourceId);
    }

    public static String getPrefer() {
        String interestStr = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "");
        return interestStr;
    }

    public static boolean hasSimCard() {
        TelephonyManager tm = (TelephonyManager) App.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        boolean result = true;
        // Only the absent and unknown states count as having no card. Any other state, including a
        // locked SIM, reports true.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false; // 没有SIM卡
                break;
        }
        Log.d("hasSimCard", (result) ? "有SIM卡" : "无SIM卡");
        return result;
    }

    public static String deviceMode(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        // Large and extra-large screen size classes return "2". Small, normal and undefined sizes
        // return "1".
        int ori = mConfiguration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (ori >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            //大屏
            return "2";
        } else {
            //小屏
            return "1";
        }
    }
}
