/*
 * Receives interstitial ad lifecycle events that showAD forwards from the SDK callback.
 */
package tc.com.tc;

public interface ADListener {
    void onAdClosed();

    void onAdDisplayed();

    void onAdError(int errorCode);

    void onAdLoaded();

    void onAdNotAvailable();

    void onAdNotLoaded();
}
