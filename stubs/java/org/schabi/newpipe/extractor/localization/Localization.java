/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor.localization;

import java.io.Serializable;

/**
 * Language and country the extractor asks content for.
 */
public class Localization implements Serializable {
    public static final Localization DEFAULT = new Localization("en", "GB");

    private final String languageCode;
    private final String countryCode;

    public Localization(String languageCode, String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    public Localization(String languageCode) {
        this(languageCode, "");
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    /**
     * For example "en-GB", or "en" without a country.
     */
    public String getLocalizationCode() {
        return languageCode + (getCountryCode().isEmpty() ? "" : "-" + countryCode);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Localization)) return false;
        Localization that = (Localization) o;
        return languageCode.equals(that.languageCode) && getCountryCode().equals(that.getCountryCode());
    }

    @Override
    public int hashCode() {
        return languageCode.hashCode() * 31 + getCountryCode().hashCode();
    }

    @Override
    public String toString() {
        return "Localization[" + getLocalizationCode() + "]";
    }
}
