/*
 * Receives opt-in video events from showAD; reward events are not part of this interface.
 */
package tc.com.tc;

public interface VideoADListener {
    void onAdAvailable();

    void onAdClosed();

    void onAdDisplayed();

    void onAdError(int errorCode);

    void onAdLoaded();

    void onAdNotAvailable();

    void onAdNotLoaded();
}
