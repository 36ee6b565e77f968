/* Stand-in for the M3U8Downloader library (not served by any registry): written from this app's calls. */
package com.hdl.m3u8.bean;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A parsed .m3u8 list. A master list has variants (the stream URLs of each quality) and no
 * segments; a media list has segments. Relative URLs are resolved against the list's own URL.
 */
public class M3U8 {
    private static final Pattern BANDWIDTH = Pattern.compile("BANDWIDTH=(\\d+)");
    private static final Pattern METHOD = Pattern.compile("METHOD=([A-Za-z0-9-]+)");
    private static final Pattern URI = Pattern.compile("URI=\"([^\"]*)\"");
    private static final Pattern IV = Pattern.compile("IV=0[xX]([0-9A-Fa-f]+)");

    private final List<M3U8Ts> tsList = new ArrayList<>();
    private final List<String> variantUrls = new ArrayList<>();
    private final List<Long> variantBandwidths = new ArrayList<>();

    public List<M3U8Ts> getTsList() {
        return tsList;
    }

    public boolean isMasterList() {
        return !variantUrls.isEmpty();
    }

    /**
     * URL of the variant with the highest BANDWIDTH, or null for a media list.
     */
    public String getBestVariantUrl() {
        String best = null;
        long bestBandwidth = -1;
        for (int i = 0; i < variantUrls.size(); i++) {
            if (variantBandwidths.get(i) > bestBandwidth) {
                bestBandwidth = variantBandwidths.get(i);
                best = variantUrls.get(i);
            }
        }
        return best;
    }

    public static M3U8 parse(String baseUrl, String text) throws MalformedURLException {
        if (text == null || !text.trim().startsWith("#EXTM3U")) {
            throw new MalformedURLException("Not an m3u8 list: " + baseUrl);
        }
        URL base = new URL(baseUrl);
        M3U8 m3u8 = new M3U8();
        long mediaSequence = 0;
        int segmentIndex = 0;
        float duration = 0;
        String keyUrl = null;
        byte[] keyIv = null;
        long pendingBandwidth = -1;
        boolean expectVariant = false;
        for (String rawLine : text.split("\r?\n|\r")) {
            String line = rawLine.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#")) {
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    Matcher m = BANDWIDTH.matcher(line);
                    pendingBandwidth = m.find() ? Long.parseLong(m.group(1)) : 0;
                    expectVariant = true;
                } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                    mediaSequence = Long.parseLong(line.substring(line.indexOf(':') + 1).trim());
                } else if (line.startsWith("#EXTINF:")) {
                    String value = line.substring(line.indexOf(':') + 1);
                    int comma = value.indexOf(',');
                    if (comma >= 0) value = value.substring(0, comma);
                    try {
                        duration = Float.parseFloat(value.trim());
                    } catch (NumberFormatException e) {
                        duration = 0;
                    }
                } else if (line.startsWith("#EXT-X-KEY:")) {
                    Matcher method = METHOD.matcher(line);
                    String methodName = method.find() ? method.group(1).toUpperCase(Locale.ROOT) : "NONE";
                    if ("NONE".equals(methodName)) {
                        keyUrl = null;
                        keyIv = null;
                    } else if ("AES-128".equals(methodName)) {
                        Matcher uri = URI.matcher(line);
                        if (!uri.find()) throw new MalformedURLException("Key without URI in " + baseUrl);
                        keyUrl = new URL(base, uri.group(1)).toString();
                        Matcher iv = IV.matcher(line);
                        keyIv = iv.find() ? hexToIv(iv.group(1)) : null;
                    } else {
                        throw new MalformedURLException("Unsupported encryption " + methodName + " in " + baseUrl);
                    }
                }
                continue;
            }
            String url = new URL(base, line).toString();
            if (expectVariant) {
                m3u8.variantUrls.add(url);
                m3u8.variantBandwidths.add(pendingBandwidth);
                expectVariant = false;
            } else {
                byte[] iv = keyUrl == null ? null
                        : keyIv != null ? keyIv : sequenceIv(mediaSequence + segmentIndex);
                m3u8.tsList.add(new M3U8Ts(url, duration, keyUrl, iv));
                segmentIndex++;
                duration = 0;
            }
        }
        return m3u8;
    }

    private static byte[] hexToIv(String hex) {
        byte[] iv = new byte[16];
        // Right-aligned: a short value is padded with leading zero bytes.
        int pos = 15;
        for (int i = hex.length(); i > 0 && pos >= 0; i -= 2, pos--) {
            iv[pos] = (byte) Integer.parseInt(hex.substring(Math.max(0, i - 2), i), 16);
        }
        return iv;
    }

    private static byte[] sequenceIv(long sequence) {
        byte[] iv = new byte[16];
        for (int i = 15; i >= 8; i--) {
            iv[i] = (byte) (sequence & 0xff);
            sequence >>>= 8;
        }
        return iv;
    }
}
