/*
 * Maps the consent strings "-1", "0" and "1" to constants. getValueForString searches by exact
 * string match and returns null for any other string, null included.
 */
package com.calsavex.ads.consent.iab;

public enum SubjectToGdpr {
    CMPGDPRUnknown("-1"),
    CMPGDPRDisabled("0"),
    CMPGDPREnabled("1");

    private final String value;

    SubjectToGdpr(String s) {
        value = s;
    }

    public static SubjectToGdpr getValueForString(String s) {
        for (int i = 0; i < SubjectToGdpr.values().length; i++) {
            if (SubjectToGdpr.values()[i].value.equals(s)) {
                return SubjectToGdpr.values()[i];
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
