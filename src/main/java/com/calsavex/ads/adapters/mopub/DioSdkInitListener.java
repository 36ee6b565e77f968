/*
 * Singleton SdkInitListener that passes SDK init success or errors on to listeners kept per
 * placement id, skipping null entries. Adapters drop their placement's entry in onInvalidate.
 */
package com.calsavex.ads.adapters.mopub;

import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.listeners.SdkInitListener;

import java.util.HashMap;

public class DioSdkInitListener implements SdkInitListener {

    public static DioSdkInitListener instance;
    private HashMap<String, SdkInitListener> listeners = new HashMap<>();

    private DioSdkInitListener() {

    }

    public static DioSdkInitListener getInstance(){
        if (instance == null)
            instance = new DioSdkInitListener();

        return instance;
    }

    public void removeListener(String placementId) {
        // Removing an absent id, including null, which HashMap accepts as a key, changes nothing.
        listeners.remove(placementId);
    }

    @Override
    public void onInit() {
        for (SdkInitListener listener : listeners.values()){
            if (listener != null){
                listener.onInit();
            }
        }
    }

    @Override
    public void onInitError(DIOError error) {
        for (SdkInitListener listener : listeners.values()){
            if (listener != null){
                listener.onInitError(error);
            }
        }
    }
}
