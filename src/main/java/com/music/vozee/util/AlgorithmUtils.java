/*
 * Keeps one lazily created shared instance behind getInstance, and offers two position methods
 * that return 0 whatever max and cur are passed.
 */
package com.music.vozee.util;

public class AlgorithmUtils {

    public static AlgorithmUtils algorithmUtils;

    public static AlgorithmUtils getInstance() {
        if (algorithmUtils == null) {
            algorithmUtils = new AlgorithmUtils();
        }
        return algorithmUtils;
    }

    public int getStartPosition(int max, int cur) {
        if (max > 1000) {
            return 0;
        }
        return 0;
    }

    public int getEndPosition(int max, int cur) {
        return 0;
    }
}
