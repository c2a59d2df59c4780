/*
 * Binds to a fixed plugin service, asks it for a sub-service binder chosen by a type number, and
 * hands that binder to the caller's callback. connect() starts the bind. The framework's
 * connection callbacks are reposted to one queue handler, where onBound() resolves the sub-service
 * and the disconnect task tears the connection down. bindState and the volatile callback are
 * shared between the caller's thread and that handler. disconnect() clears both and drops queued
 * tasks, so results are delivered only between a successful connect and the next disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;


import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsrEngineConnection {
    private static final String TAG = "AsrEngineService";
    /**
     * Holds 0 or 1. It is set to 1 only after bindService returns true, and disconnect() swaps it
     * back so unbindService runs once per successful bind.
     */
    public AtomicInteger bindState;
    public ServiceConnection connection;
    /**
     * Cleared by disconnect(). Handler tasks copy it into a local first because it can become null
     * between steps.
     */
    public volatile ConnectCallback callback;
    /**
     * The type passed to getSplitBinder() once the plugin service connects.
     */
    public int serviceType;
    public Context context;
    public HandlerThreadHelper.QueueHandler handler;
    public ExecutorService executor;

    public AsrEngineConnection(Context context) {
        this.context = context.getApplicationContext();
        this.bindState = new AtomicInteger(0);
        HandlerThreadHelper helper = HandlerThreadHelper.INSTANCE;
        this.handler = new HandlerThreadHelper.QueueHandler(new HandlerThreadHelper.HandlerThreadFactory(TAG, HandlerThreadHelper.QueueHandler.handler.getLooper(), null));
        // Both framework callbacks only post work to handler, so connection handling runs in order
        // on that handler's thread.
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                handler.post(new HandlerThreadHelper.NamedTask("onServiceConnected") {
                    @Override
                    public final void run() {
                        AsrEngineConnection.this.onBound(componentName, iBinder);
                    }
                }, 0L);
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
                handler.post(new HandlerThreadHelper.NamedTask("onServiceDisconnected") {
                    @Override
                    public final void run() {
                        SdkLog.logInfo(TAG, "service disconnected");
                        // Read before disconnect(), which nulls callback, so the caller still
                        // hears about the drop.
                        ConnectCallback localCallback = callback;
                        AsrEngineConnection.this.disconnect();
                        if (localCallback != null) {
                            localCallback.onServiceDisconnected(componentName);
                        } else {
                            SdkLog.logWarn(TAG, "service disconnected, but callback has dead");
                        }
                    }
                }, 0L);
            }
        };
    }

    public final void connect(int type, ConnectCallback connectCallback) {
        String message;
        // A null callback, or a second call while bound, only logs a warning and invokes no
        // callback.
        if (connectCallback == null) {
            message = "bind callback is null";
        } else if (bindState.get() == 1) {
            message = "bind service not repeat call";
        } else {
            callback = connectCallback;
            serviceType = type;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.hihonor.aipluginengine", "com.hihonor.aipluginengine.plugin.PluginService"));
            // The pool is created lazily and shut down in disconnect(), so a reconnect after a
            // disconnect gets a fresh pool.
            if (executor == null) {
                executor = Executors.newCachedThreadPool();
            }
            try {
                // With an Executor, ServiceConnection
                // callbacks arrive on the pool and are then moved to handler.
                if (!context.bindService(intent, Context.BIND_AUTO_CREATE, executor, connection)) {
                    SdkLog.logWarn(TAG, "bind service fail");
                    connectCallback.onFailure("bind service fail");
                    return;
                }
                SdkLog.logInfo(TAG, "bind service succ");
                bindState.set(1);
            } catch (SecurityException unused) {
                // The bind was refused for lack of permission. bindState stays 0, so a later
                // connect can try again.
                SdkLog.logError(TAG, "no permission to bind service");
                connectCallback.onFailure("no permission");
            }
            return;
        }
        SdkLog.logWarn(TAG, message);
    }

    /**
     * Runs on handler. If disconnect() has already cleared the callback, the new binding is
     * released instead of used. Otherwise the plugin binder is wrapped and asked for the
     * sub-service of serviceType. A null interface, a null sub-binder or a RemoteException becomes
     * onFailure with a short message.
     */
    public final void onBound(ComponentName componentName, IBinder iBinder) {
        String message;
        SdkLog.logInfo(TAG, "service connected ");
        ConnectCallback connectCallback = callback;
        if (connectCallback == null) {
            SdkLog.logWarn(TAG, "service connected, but callback has dead");
            disconnect();
            return;
        }
        try {
            IPluginService asInterface = IPluginService.Stub.asInterface(iBinder);
            if (asInterface == null) {
                message = "plu service is null";
            } else {
                IBinder splitBinder = asInterface.getSplitBinder(serviceType);
                if (splitBinder == null) {
                    message = "sub service is null";
                } else {
                    connectCallback.onServiceConnected(componentName, splitBinder);
                    return;
                }
            }
            connectCallback.onFailure(message);
        } catch (RemoteException e) {
            SdkLog.logWarn(TAG, "service connected error " + e.getMessage());
            connectCallback.onFailure("connected error");
        }
    }

    /**
     * The compare-and-set unbinds only when bindState is 1, so a repeated call only clears state.
     * Unbind errors are logged, not thrown.
     */
    public final void disconnect() {
        if (bindState.compareAndSet(1, 0)) {
            try {
                context.unbindService(connection);
                ExecutorService executorService = executor;
                if (executorService != null) {
                    executorService.shutdown();
                    executor = null;
                }
                SdkLog.logInfo(TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException | NoSuchElementException e) {
                SdkLog.logWarn(TAG, "unbind service error " + e.getMessage());
            }
        }
        // Done even when nothing was bound, so later handler tasks see no callback. Removing every
        // queued task keeps a pending onServiceConnected from running after the disconnect.
        callback = null;
        handler.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives the framework's connected and disconnected calls, plus onFailure for refused binds,
     * missing services and remote errors.
     */
    public interface ConnectCallback extends ServiceConnection {
        void onFailure(String message);
    }
}
