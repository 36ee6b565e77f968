/*
 * The constructor first copies the five CMP values through CMPStorage into a JSON snapshot. It
 * then registers a listener on the default preferences that refreshes only the entry whose key
 * changed. After that it loads the consent state, GDPR flag, wording, timestamp and changed flag
 * from the private preferences. Stored names that do not match a ConsentState become UNKNOWN. set
 * and resetState update the fields, mark them changed and persist all five values in one edit.
 * getAndFlush reports the current values, includes wording and timestamp once per change, and then
 * clears the changed flag in memory and on disk.
 */
package com.calsavex.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calsavex.ads.consent.iab.CMPStorage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the user's consent state and GDPR flag, persisted in the "com.calsavex" preferences. It
 * also keeps a snapshot of the IAB consent values from the default shared preferences, updated by
 * a change listener.
 */
public class ConsentIManager
{
    /**
     * True from a change until the next getAndFlush. It is stored as "consentChanged" so that a
     * change made before a restart is still reported.
     */
    private boolean changed;
    private ConsentState state;
    private ConsentState gdpr;
    private long lastChangeTs;
    private String wording;
    private SharedPreferences prefs;
    private JSONObject iabConsentProps = new JSONObject();
    private SharedPreferences defaultPrefs;
    /**
     * SharedPreferences keeps registered listeners only through weak references, so this field
     * keeps the anonymous listener alive for as long as the manager exists.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener iabListener;

    public ConsentIManager(Context context)
    {
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        putCmpValues(context);
        registerIabListener(defaultPrefs, context);

        prefs = context.getSharedPreferences("com.calsavex", Context.MODE_PRIVATE);
        // parseConsentState turns both a missing value and an unrecognised name into UNKNOWN.
        this.state = parseConsentState(prefs.getString("consentState", ConsentState.UNKNOWN.name()));
        this.gdpr = parseConsentState(prefs.getString("gdpr", ConsentState.UNKNOWN.name()));
        this.wording = prefs.getString("consentWordingChanged", "");
        this.lastChangeTs = prefs.getLong("consentLastChangeTs", 0l);
        this.changed = prefs.getBoolean("consentChanged", false);
    }

    public JSONObject getAndFlush()
    {
        JSONObject props = new JSONObject();

        try
        {
            props.put("state", this.state);
            props.put("changed", this.changed);
            props.put("gdpr", this.gdpr);

            // Wording and timestamp appear only in the first report after a change. After set, the
            // first call gives changed=true with both fields; the next call gives changed=false
            // without them.
            if (this.changed)
            {
                props.put("wording", this.wording);
                props.put("lastChangedTs", this.lastChangeTs);

                // The stored flag is cleared as well, so the same change is not reported again
                // after a restart.
                prefs.edit().putBoolean("consentChanged", false).apply();

                this.changed = false;
            }
        }
        catch (JSONException ex)
        {
            // Callers receive null instead of a partly filled object when a put fails.
            props = null;
        }
        return props;
    }

    public ConsentState getGdpr()
    {
        return this.gdpr;
    }

    public JSONObject getIabConsentProps()
    {
        return this.iabConsentProps;
    }

    public ConsentState getState()
    {
        return state;
    }

    public void resetState()
    {
        this.state = ConsentState.UNKNOWN;
        this.gdpr = ConsentState.UNKNOWN;

        this.changed = true;
        this.wording = "";
        // Milliseconds since the epoch, the same unit that set stores.
        this.lastChangeTs = new Date().getTime();

        prefs
                .edit()
                .putBoolean("consentChanged", this.changed)
                .putString("consentState", this.state.name())
                .putString("gdpr", this.gdpr.name())
                .putString("consentWordingChanged", this.wording)
                .putLong("consentLastChangeTs", this.lastChangeTs)
                .apply();
    }

    public void set(ConsentState newState, ConsentState newGdpr, String newWording, long newChangeTs)
    {
        ConsentState curState = this.state;
        String curWording = this.wording;

        // A change needs a different state, GDPR flag or wording. A call that only has a new
        // timestamp is ignored, and lastChangeTs keeps its old value.
        boolean sameState = (curState == newState && curWording.equals(newWording) && this.gdpr == newGdpr);
        if (!sameState)
        {
            this.changed = true;

            this.state = newState;
            this.gdpr = newGdpr;
            this.wording = newWording;
            this.lastChangeTs = newChangeTs;

            // apply writes to disk asynchronously; the fields above are already updated, so
            // getters see the new values at once.
            prefs
                    .edit()
                    .putBoolean("consentChanged", this.changed)
                    .putString("consentState", newState.name())
                    .putString("gdpr", newGdpr.name())
                    .putString("consentWordingChanged", newWording)
                    .putLong("consentLastChangeTs", newChangeTs)
                    .apply();
        }
    }

    public void setGDPR(boolean value)
    {
        ConsentState gdpr = value ? ConsentState.YES :  ConsentState.NO;
        // The current state is kept and the wording is cleared. With state YES, gdpr NO and
        // wording "v2", calling setGDPR(false) still counts as a change because "" differs from
        // "v2".
        this.set(this.state, gdpr, "", new Date().getTime());
    }

    private ConsentState parseConsentState(String state)
    {
        ConsentState result = ConsentState.UNKNOWN;
        try
        {
            // valueOf throws IllegalArgumentException for any name that is not a constant of the
            // enum; the catch maps that to UNKNOWN.
            result = ConsentState.valueOf(state);
        }
        catch (IllegalArgumentException ex)
        {
            result = ConsentState.UNKNOWN;
        }
        return result;
    }

    private void putCmpValues(Context context)
    {
        // All five puts share one try, so a failure leaves the keys after it missing from the
        // snapshot.
        try
        {
            iabConsentProps.put("IABConsent_CMPPresent", CMPStorage.getCmpPresentValue(context));
            iabConsentProps.put("IABConsent_SubjectToGDPR", CMPStorage.getSubjectToGdpr(context).getValue());
            iabConsentProps.put("IABConsent_ConsentString", CMPStorage.getConsentString(context));
            iabConsentProps.put("IABConsent_ParsedPurposeConsents", CMPStorage.getPurposesString(context));
            iabConsentProps.put("IABConsent_ParsedVendorConsents", CMPStorage.getVendorsString(context));
        }
        catch (JSONException ex)
        {
            Log.e("com.calsavex.ads.consent", ex.getLocalizedMessage());
        }
    }

    private void registerIabListener(SharedPreferences iabPrefs, Context context)
    {
        iabPrefs.registerOnSharedPreferenceChangeListener(iabListener = new SharedPreferences.OnSharedPreferenceChangeListener()
        {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
            {
                SharedPreferences sp = sharedPreferences;
                // Only callbacks from the preferences this listener was registered on are handled.
                if (sp.equals(iabPrefs))
                {
                    try
                    {
                        // Keys other than these five are ignored. Each case reads its value again
                        // through CMPStorage instead of using the preferences passed to the
                        // callback.
                        switch (key)
                        {
                            case "IABConsent_CMPPresent":
                                iabConsentProps.put("IABConsent_CMPPresent", CMPStorage.getCmpPresentValue(context));
                                break;

                            case "IABConsent_SubjectToGDPR":
                                iabConsentProps.put("IABConsent_SubjectToGDPR", CMPStorage.getSubjectToGdpr(context).getValue());
                                break;

                            case "IABConsent_ConsentString":
                                iabConsentProps.put("IABConsent_ConsentString", CMPStorage.getConsentString(context));
                                break;

                            case "IABConsent_ParsedPurposeConsents":
                                iabConsentProps.put("IABConsent_ParsedPurposeConsents", CMPStorage.getPurposesString(context));
                                break;

                            case "IABConsent_ParsedVendorConsents":
                                iabConsentProps.put("IABConsent_ParsedVendorConsents", CMPStorage.getVendorsString(context));
                                break;
                        }
                    }
                    catch (JSONException ex)
                    {
                        Log.e("com.calsavex.ads.consent", ex.getLocalizedMessage());
                    }
                }
            }
        });
    }
}
