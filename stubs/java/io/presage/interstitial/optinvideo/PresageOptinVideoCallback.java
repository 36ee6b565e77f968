/* Stand-in for the Ogury / Presage ad SDK (not served by any registry): written from this app's calls; it serves no ads (loads report "not available", show does nothing, no reward ever). */
package io.presage.interstitial.optinvideo;

import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.PresageInterstitialCallback;

/**
 * Opt-in (rewarded) video events: the interstitial events plus the reward.
 */
public interface PresageOptinVideoCallback extends PresageInterstitialCallback {
    void onAdRewarded(RewardItem item);
}
