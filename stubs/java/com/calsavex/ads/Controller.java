/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calsavex.ads.consent.ConsentIManager;
import com.calsavex.ads.containers.InterscrollerContainer;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioErrorCode;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.SdkInitListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Entry point of the SDK: initialisation, consent, placements and the service client.
 * The stand-in gets no app configuration from a server, so any placement id asked for after init
 * is served as a plain Placement whose requests come back with no ads.
 */
public class Controller {

    public enum MediationPlatform {
        MOPUB
    }

    private static final String TAG = "DIO.Controller";
    private static Controller instance;

    public final DeviceDescriptor deviceDescriptor = new DeviceDescriptor();

    private Context context;
    private String appId;
    private boolean initialized = false;
    private ConsentIManager consentManager;
    private MediationPlatform mediationPlatform;
    private InterscrollerContainer storedContainer;
    private final InitProperties initProperties = new InitProperties();
    private final ServiceClient serviceClient = new ServiceClient();
    private final HashMap<String, Placement> placements = new HashMap<>();

    private Controller() {
    }

    public static synchronized Controller getInstance() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    /**
     * Starts the SDK for the app id. The listener is called on the main thread: onInit once the
     * SDK is ready, onInitError when there is no context or app id.
     */
    public void init(Context context, String appId, final SdkInitListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (context == null || appId == null || appId.isEmpty()) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInitError(new DIOError(DioErrorCode.ErrorMisc, "Missing context or app id"));
                    }
                });
            }
            return;
        }
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        this.appId = appId;
        this.consentManager = new ConsentIManager(this.context);
        deviceDescriptor.context = this.context;
        initProperties.put("appId", appId);
        initProperties.put("sdkVersion", BuildConfig.VERSION_NAME);
        initialized = true;
        logMessage("SDK initialized", Log.DEBUG, TAG);
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit();
                }
            });
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Null until init has run, because the consent state lives in the app's preferences.
     */
    public ConsentIManager getConsentManager() {
        return consentManager;
    }

    public InitProperties getInitProperties() {
        return initProperties;
    }

    public ServiceClient getServiceClient() {
        return serviceClient;
    }

    public void setMediationPlatform(MediationPlatform mediationPlatform) {
        this.mediationPlatform = mediationPlatform;
    }

    public void setStoredContainer(InterscrollerContainer storedContainer) {
        this.storedContainer = storedContainer;
    }

    public Placement getPlacement(String placementId) throws DioSdkException {
        if (!initialized) {
            throw new DioSdkException("SDK is not initialized");
        }
        if (placementId == null) {
            throw new DioSdkException("No placement id");
        }
        Placement placement = placements.get(placementId);
        if (placement == null) {
            placement = new Placement(placementId);
            placements.put(placementId, placement);
        }
        return placement;
    }

    /**
     * Logs with an android.util.Log priority (3 = DEBUG ... 6 = ERROR).
     */
    public void logMessage(String message, int level, String tag) {
        int priority = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level));
        Log.println(priority, tag, message);
    }

    /**
     * Screen facts sent with requests and used to size full-width ads.
     */
    public static class DeviceDescriptor {
        private Context context;

        public int getPxWidth() {
            Resources resources = context != null ? context.getResources() : Resources.getSystem();
            return resources.getDisplayMetrics().widthPixels;
        }
    }

    /**
     * Properties sent with every ad request. getData gives a fresh copy, so each request can add
     * its own values without touching the others.
     */
    public static class InitProperties {
        private final JSONObject data = new JSONObject();

        void put(String key, Object value) {
            try {
                data.put(key, value);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }

        public JSONObject getData() {
            try {
                return new JSONObject(data.toString());
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }
}
