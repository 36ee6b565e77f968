/* Stand-in for the Ogury / Presage ad SDK (not served by any registry): written from this app's calls; it serves no ads (loads report "not available", show does nothing, no reward ever). */
package com.ogury.cm;

import com.ogury.core.OguryError;

/**
 * Outcome of OguryChoiceManager.ask.
 */
public interface OguryConsentListener {
    void onComplete(OguryChoiceManager.Answer answer);

    void onError(OguryError error);
}
