package com.music.vozee.start;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The system's side of bindService for the app's own services: a bind with BIND_AUTO_CREATE
 * creates the service if it is not running, and the connection gets that service's own binder
 * (Robolectric answers a bind with no service and one binder for all). Set in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class BoundServices extends ShadowInstrumentation {

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        IBinder own = AppDriver.bind(intent);
        return own != null ? new ServiceConnectionDataWrapper(intent.getComponent(), own)
                : super.getServiceConnectionDataWrapper(intent);
    }
}
