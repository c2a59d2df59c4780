package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * The connector's handle on the LSM engine: each call goes to the engine, and a failed call is
 * logged (the engine reports its own errors through the listener).
 */
public final class SceneTaskCallbackLogger {
    private static final String TAG = "SceneTaskCallbackLogger";
    public final SceneTaskService service;

    public SceneTaskCallbackLogger(SceneTaskService service) {
        if (service == null) {
            throw new IllegalStateException("lsm service is null");
        }
        this.service = service;
    }

    public void init(Bundle params, ListenerBinder listener) {
        try {
            service.init(params, listener);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, "init error " + e.getMessage());
        }
    }

    public void start(Bundle params) {
        try {
            service.start(params);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, "start error " + e.getMessage());
        }
    }

    public void write(Bundle params, byte[] data) {
        try {
            service.write(params, data);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, "write error " + e.getMessage());
        }
    }

    public void update(Bundle params) {
        try {
            service.update(params);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, "update error " + e.getMessage());
        }
    }

    public void stop(Bundle params) {
        try {
            service.stop(params);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, "stop error " + e.getMessage());
        }
    }

    public void cancel(Bundle params) {
        try {
            service.cancel(params);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, "cancel error " + e.getMessage());
        }
    }

    public void destroy(Bundle params) {
        try {
            service.destroy(params);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, "destroy error " + e.getMessage());
        }
    }
}
