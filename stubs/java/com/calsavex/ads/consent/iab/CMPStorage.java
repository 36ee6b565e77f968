/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.consent.iab;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the IAB consent values (TCF v1 keys) that a consent tool stores in the default shared
 * preferences. Missing or mistyped values give the "not set" defaults.
 */
public class CMPStorage {

    private static final String CMP_PRESENT = "IABConsent_CMPPresent";
    private static final String SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR";
    private static final String CONSENT_STRING = "IABConsent_ConsentString";
    private static final String PURPOSES = "IABConsent_ParsedPurposeConsents";
    private static final String VENDORS = "IABConsent_ParsedVendorConsents";

    public static boolean getCmpPresentValue(Context context) {
        try {
            return prefs(context).getBoolean(CMP_PRESENT, false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * Never null: an absent or unknown value gives CMPGDPRUnknown.
     */
    public static SubjectToGdpr getSubjectToGdpr(Context context) {
        SubjectToGdpr value = SubjectToGdpr.getValueForString(getString(context, SUBJECT_TO_GDPR));
        return value == null ? SubjectToGdpr.CMPGDPRUnknown : value;
    }

    public static String getConsentString(Context context) {
        return getString(context, CONSENT_STRING);
    }

    public static String getPurposesString(Context context) {
        return getString(context, PURPOSES);
    }

    public static String getVendorsString(Context context) {
        return getString(context, VENDORS);
    }

    private static String getString(Context context, String key) {
        try {
            return prefs(context).getString(key, "");
        } catch (ClassCastException e) {
            return "";
        }
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
