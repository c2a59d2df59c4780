/*
 * Binds to a plugin service and relays its lifecycle to one ConnectionCallback.
 * ServiceConnectionListener reposts each binder event as a named task on a handler built on
 * QueueWorker's handler thread, so callback handling happens there rather than on the thread that
 * delivered the event. On connect, it asks the plugin binder for the sub-service named by
 * serviceAction and hands that binder on. resetState unbinds only when bindState moves from 1 to
 * 0, then drops the callback and any queued handler work.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class VoiceServiceConnector {
    /**
     * It is volatile because posted tasks read it while resetState may clear it from another
     * thread. A null value makes a later connect event undo itself.
     */
    public volatile ConnectionCallback callback;
    /**
     * This is the key passed to the plugin's getBinder to select the sub-service given to the
     * callback.
     */
    public String serviceAction;
    public ExecutorService executor;
    public Context appContext;
    /**
     * A value of 1 means bound. Only the compareAndSet from 1 to 0 in resetState unbinds, so
     * repeated resets unbind at most once.
     */
    public AtomicInteger bindState;
    public QueueWorker.TaskQueue handler;
    public ServiceConnectionListener connection;

    public interface ConnectionCallback extends ServiceConnection {
    }

    public VoiceServiceConnector(Context context) {
        this.appContext = context.getApplicationContext();
        this.bindState = new AtomicInteger(0);
        this.handler = new QueueWorker.TaskQueue(
                new QueueWorker.WorkerHandler(QueueWorker.INSTANCE.handlerThread.getLooper()));
        this.connection = new ServiceConnectionListener();
    }

    public final void resetState() {
        if (this.bindState.compareAndSet(1, 0)) {
            try {
                this.appContext.unbindService(this.connection);
                if (this.executor != null) {
                    this.executor.shutdown();
                    this.executor = null;
                }
                VoiceLog.info("VoiceServiceEngineService", "unbind service succ");
            } catch (IllegalArgumentException | SecurityException e) {
                VoiceLog.error("unbind service error", e);
            }
        }
        // The callback is cleared even when no unbind happened, so a connect task still in flight
        // finds no callback and resets instead of delivering.
        this.callback = null;
        // Passing null removes every queued task on this handler, including pending connect or
        // disconnect tasks.
        this.handler.handler.removeCallbacksAndMessages(null);
    }

    // Forwards binder events to the connector's handler before touching the callback
    public final class ServiceConnectionListener implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            VoiceServiceConnector.this.handler.post(new QueueWorker.NamedTask("onServiceConnected") {
                @Override
                public final void run() {
                    VoiceServiceConnector connector = VoiceServiceConnector.this;
                    VoiceLog.debug("service connected ");
                    ConnectionCallback current = connector.callback;
                    if (current == null) {
                        VoiceLog.warn("VoiceServiceEngineService", "service connected, but callback has dead");
                        connector.resetState();
                    } else {
                        try {
                            IPluginService pluginService = IPluginService.Stub.asInterface(binder);
                            String reason;
                            // A missing plugin binder or sub-service binder is reported through
                            // onConnectFailed with a reason, so the callback is not left waiting.
                            if (pluginService != null) {
                                IBinder subService = pluginService.getBinder(connector.serviceAction);
                                if (subService != null) {
                                    ((VoiceEngineManager.EngineCallback) current).onServiceConnected(componentName, subService);
                                    return;
                                }
                                reason = "sub service is null";
                            } else {
                                reason = "plu service is null";
                            }
                            ((VoiceEngineManager.EngineCallback) current).onConnectFailed(reason);
                        } catch (RemoteException e) {
                            VoiceLog.error("service connected error", e);
                            ((VoiceEngineManager.EngineCallback) current).onConnectFailed("connected error");
                        }
                    }
                }
            });
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            VoiceServiceConnector.this.handler.post(new QueueWorker.NamedTask("onServiceDisconnected") {
                @Override
                public final void run() {
                    VoiceServiceConnector connector = VoiceServiceConnector.this;
                    VoiceLog.debug("service disconnected");
                    // The callback is read before resetState because resetState sets it to null.
                    ConnectionCallback current = connector.callback;
                    connector.resetState();
                    if (current == null) {
                        VoiceLog.warn("VoiceServiceEngineService", "service disconnected, but callback has dead");
                    } else {
                        ((VoiceEngineManager.EngineCallback) current).onServiceDisconnected(componentName);
                    }
                }
            });
        }
    }
}
