/*
 * Answers questions about the device's connection: the connected network's kind from
 * ConnectivityManager, a VPN guess from the names of live interfaces, and the Wi-Fi SSID, with
 * getVpnAndNetworkName combining the first two. Everything runs synchronously except loadUrl,
 * which fires one GET on a new thread. Methods without a Context argument read the application
 * from App.getInstance().
 */
package com.music.vozee.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.music.vozee.base.App;

import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Network state queries.
 */
public class NetWorkUtils {

    /**
     * Values of getNetWorkType.
     */
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_NONE = 2;
    public static final int NETWORK_MOBILE = 3;
    public static final int NETWORK_OTHER = 4;

    /**
     * NETWORK_WIFI, NETWORK_MOBILE or NETWORK_OTHER for the active connected network, and
     * NETWORK_NONE when nothing is connected.
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // A known but not yet connected network also counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }

    private static NetworkInfo getActiveInfo(Context context) {
        // A null context gives null, which callers turn into NETWORK_NONE or "NONE".
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True when an interface typical of a VPN (tun, ppp, pptp, ipsec) is up.
     */
    public static boolean isVpnUsed() {
        try {
            // Any exception or error while listing the interfaces is caught below and yields
            // false.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                // Interfaces that are down or carry no address are not counted, so an idle tun
                // device doesn't report a VPN.
                if (!ni.isUp() || ni.getInterfaceAddresses().isEmpty()) {
                    continue;
                }
                String name = ni.getName();
                // Matched by prefix, so names like tun0 or ppp1 both count.
                if (name != null && (name.startsWith("tun") || name.startsWith("ppp")
                        || name.startsWith("pptp") || name.startsWith("ipsec"))) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Name of the current network: "WIFI", "2G", "3G", "4G", "5G", "MOBILE", "OTHER" or "NONE",
     * prefixed with "VPN_" while a VPN is up (e.g. "VPN_WIFI").
     */
    public static String getVpnAndNetworkName() {
        // The network name is read before the VPN check, and the prefix is added to any name,
        // "NONE" included, giving "VPN_NONE".
        String name = getNetworkName(App.getInstance());
        return isVpnUsed() ? "VPN_" + name : name;
    }

    private static String getNetworkName(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Wi-Fi is checked first and every type other than mobile collapses to OTHER, so only
        // mobile networks get a generation.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "OTHER";
        }
        // The radio subtype decides the generation; IWLAN is grouped with LTE as 4G, and any
        // subtype not listed gives "MOBILE".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    /**
     * SSID of the connected Wi-Fi without quotes, or "" when not on Wi-Fi or the SSID is hidden
     * from the app.
     */
    public static String getWifiName() {
        Context context = App.getInstance();
        // Only asks WifiManager while the active connected network is Wi-Fi.
        if (getNetWorkType(context) != NETWORK_WIFI) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }
        String ssid = wifiInfo.getSSID();
        // The UNKNOWN_SSID placeholder is treated the same as an empty SSID.
        if (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Strips one pair of surrounding quotes, e.g. "Home" in quotes gives Home; the length
        // check keeps a lone quote character, which both starts and ends with a quote, from
        // reaching substring(1, 0).
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Requests the url once with GET on a background thread and discards the answer. Used to
     * report a visit to a link; failures are ignored.
     */
    public static void loadUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each call starts its own named thread, so nothing here blocks the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    // Both timeouts are 15 seconds, bounding how long the thread can wait on a
                    // stalled server.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Reading the response code is what sends the request; the body is never read.
                    connection.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and failure alike, releasing the connection.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "NetWorkUtils-loadUrl").start();
    }
}
