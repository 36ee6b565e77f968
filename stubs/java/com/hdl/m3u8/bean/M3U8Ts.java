/* Stand-in for the M3U8Downloader library (not served by any registry): written from this app's calls. */
package com.hdl.m3u8.bean;

/**
 * One media segment of a playlist: its absolute URL and, when encrypted, the AES-128 key URL and IV.
 */
public class M3U8Ts {
    public final String url;
    public final float seconds;
    public final String keyUrl;
    public final byte[] iv;

    public M3U8Ts(String url, float seconds, String keyUrl, byte[] iv) {
        this.url = url;
        this.seconds = seconds;
        this.keyUrl = keyUrl;
        this.iv = iv;
    }

    public boolean isEncrypted() {
        return keyUrl != null;
    }
}
