/*
 * Registers the adapter with MoPub under the network name "DisplayIO" and reports fixed adapter
 * and SDK version strings. initializeNetwork performs no setup and reports
 * ADAPTER_INITIALIZATION_SUCCESS at once, so readiness is checked later in each adapter's load
 * through controller.isInitialized.
 */
package com.calsavex.ads.adapters.mopub;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.AdapterConfiguration;
import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.OnNetworkInitializationFinishedListener;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

public class DisplayIOAdapterConfiguration extends BaseAdapterConfiguration implements AdapterConfiguration {

    @NonNull
    @Override
    public String getAdapterVersion() {
        return "4.4.6";
    }

    @Nullable
    @Override
    public String getBiddingToken(@NonNull Context context) {
        // No bidding token is offered.
        return null;
    }

    @NonNull
    @Override
    public String getMoPubNetworkName() {
        return "DisplayIO";
    }

    @NonNull
    @Override
    public String getNetworkSdkVersion() {
        return "4.4.6";
    }

    @Override
    public void initializeNetwork(@NonNull Context context, @Nullable Map<String, String> configuration, @NonNull OnNetworkInitializationFinishedListener listener) {

        listener.onNetworkInitializationFinished(DisplayIOAdapterConfiguration.class, MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS);
    }
}
