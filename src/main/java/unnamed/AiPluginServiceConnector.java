/*
 * Turns a binding to the plugin service into one split binder for a single callback. On connect,
 * serviceConnection asks the service for the split numbered binderCode and hands it, or an error
 * message, to bindCallback. A disconnect zeroes bindState before telling the callback. release
 * undoes the binding, shuts the executor down and drops the callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Binding to the AI plugin engine's plugin service (com.hihonor.aipluginengine/.plugin.PluginService) for
 * one plugin: once bound, the plugin's sub-binder (split code binderCode) goes to bindCallback. bindState is 1
 * while bound. The caller (PersonServiceImpl.init) sets bindCallback, binderCode and executor and
 * binds with serviceConnection.
 */
public final class AiPluginServiceConnector {
    public final Context context;
    public final AtomicInteger bindState = new AtomicInteger(0);
    public volatile ServiceConnectionCallback bindCallback;
    public volatile int binderCode;
    public ExecutorService executor;
    public final ServiceConnection serviceConnection;

    public interface ServiceConnectionCallback {
        void onServiceConnected(ComponentName name, IBinder service);

        void onServiceDisconnected(ComponentName name);

        void onError(String message);
    }

    public AiPluginServiceConnector(Context context) {
        this.context = context.getApplicationContext();
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The volatile field is read once into a local, so a release on another thread
                // that nulls it cannot cause a null dereference between the check and the calls
                // below.
                ServiceConnectionCallback callback = bindCallback;
                if (callback == null) {
                    SdkLog.logWarn("AiPluginServiceConnector", "service connected, but callback has dead");
                    // With nobody to receive the binder, the binding is undone straight away.
                    release();
                    return;
                }
                try {
                    IPluginService pluginService = IPluginService.Stub.asInterface(binder);
                    IBinder subBinder = pluginService == null ? null : pluginService.getSplitBinder(binderCode);
                    // A null service interface and a null split both end here as the same "sub
                    // service is null" error; bindState and the binding are left as they are.
                    if (subBinder == null) {
                        callback.onError("sub service is null");
                        return;
                    }
                    callback.onServiceConnected(name, subBinder);
                } catch (RemoteException e) {
                    callback.onError("get sub service failed: " + e.getMessage());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                ServiceConnectionCallback callback = bindCallback;
                // The state is reset before the callback runs, so a release made from inside the
                // callback, or later, skips unbindService.
                bindState.set(0);
                if (callback != null) {
                    callback.onServiceDisconnected(name);
                }
            }
        };
    }

    /**
     * Unbinds when bound and drops the callback; the connector is not used again.
     */
    public void release() {
        // compareAndSet lets only one caller move the state from 1 to 0, so unbindService runs at
        // most once per binding.
        if (bindState.compareAndSet(1, 0)) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                SdkLog.logWarn("AiPluginServiceConnector", "unbind service error");
            }
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        bindCallback = null;
    }
}
