package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Binding to the voice engine's plugin service (com.hihonor.voiceengine/.plugin.PluginService) for
 * one plugin: once bound, the plugin's sub-binder (binderName) goes to bindCallback. bindState is 1
 * while bound. The caller (PersonServiceImpl.init) sets bindCallback, binderName and executor and
 * binds with serviceConnection, or calls connect.
 */
public final class VoiceEngineServiceConnector {
    public final Context context;
    public final AtomicInteger bindState = new AtomicInteger(0);
    public volatile ConnectionListener bindCallback;
    public volatile String binderName;
    public ExecutorService executor;
    public final ServiceConnection serviceConnection;

    public interface ConnectionListener {
        void onServiceConnected(ComponentName name, IBinder service);

        void onServiceDisconnected(ComponentName name);

        void onError(String message);
    }

    public VoiceEngineServiceConnector(Context context) {
        this.context = context.getApplicationContext();
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ConnectionListener callback = bindCallback;
                if (callback == null) {
                    SdkLog.logWarn("VoiceEngineServiceConnector", "service connected, but callback has dead");
                    release();
                    return;
                }
                try {
                    IPluginService pluginService = IPluginService.Stub.asInterface(binder);
                    IBinder subBinder = pluginService == null ? null : pluginService.getBinder(binderName);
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
                ConnectionListener callback = bindCallback;
                if (callback != null) {
                    callback.onServiceDisconnected(name);
                }
            }
        };
    }

    /**
     * Binds the plugin service for binderName (once; a second call while bound only logs) and hands
     * its sub-binder to callback; a refused bind is reported through callback.onError.
     */
    public void connect(String binderName, ConnectionListener callback) {
        if (callback == null || bindState.get() == 1) {
            SdkLog.logWarn("VoiceEngineServiceConnector", callback == null ? "bind callback is null" : "bind service not repeat call");
            return;
        }
        this.binderName = binderName;
        this.bindCallback = callback;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.PluginService"));
        try {
            if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                callback.onError("bind service fail");
                return;
            }
            bindState.set(1);
        } catch (SecurityException e) {
            callback.onError("no permission");
        }
    }

    /**
     * Unbinds when bound and drops the callback; the connector is not used again.
     */
    public void release() {
        if (bindState.compareAndSet(1, 0)) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                SdkLog.logWarn("VoiceEngineServiceConnector", "unbind service error");
            }
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        bindCallback = null;
    }
}
