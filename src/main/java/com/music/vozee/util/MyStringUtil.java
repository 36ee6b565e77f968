package com.music.vozee.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public class MyStringUtil {

    private static final Pattern URL_PATTERN = Pattern.compile(
            "(https?://|www\\.)[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]",
            Pattern.CASE_INSENSITIVE);

    /**
     * All http(s) or www. links in the text, in order. A "www." link gets "http://" put in front.
     * Null or empty text gives an empty list.
     */
    public static ArrayList<String> pullLinks(String text) {
        ArrayList<String> links = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return links;
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            if (url.toLowerCase().startsWith("www.")) {
                url = "http://" + url;
            }
            links.add(url);
        }
        return links;
    }

    /**
     * Where part first stands in text, ignoring case, compared char by char so that the index is
     * one of text itself (lowercasing can change a string's length); -1 when it doesn't.
     */
    public static int indexOfIgnoreCase(String text, String part) {
        for (int i = 0; i <= text.length() - part.length(); i++) {
            if (text.regionMatches(true, i, part, 0, part.length())) {
                return i;
            }
        }
        return -1;
    }
}
