/*
 * Declares a started and bound service that adds no behaviour: onBind returns no binder, and every
 * other lifecycle method defers to Service.
 */
package com.hihonor.sceneservice.core.presentation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class SceneService extends Service {
    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // With a null binder, clients that bind never receive onServiceConnected, so the service
        // can only be started.
        return null;
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int i, int i2) {
        return super.onStartCommand(intent, i, i2);
    }

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
    }

    @Override // android.app.Service
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override // android.app.Service
    public final void onLowMemory() {
        super.onLowMemory();
    }
}
