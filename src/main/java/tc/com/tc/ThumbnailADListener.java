/*
 * Receives thumbnail ad lifecycle events that showAD forwards, including availability before
 * loading.
 */
package tc.com.tc;

public interface ThumbnailADListener {
    void onAdAvailable();

    void onAdClosed();

    void onAdDisplayed();

    void onAdError(int errorCode);

    void onAdLoaded();

    void onAdNotAvailable();

    void onAdNotLoaded();
}
