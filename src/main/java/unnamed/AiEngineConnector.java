/*
 * Wraps an Android service binding that hands a plugin-specific binder to a registered callback.
 * The ServiceConnection methods run on the binding thread but only post named tasks onto a queue
 * backed by the shared QueueWorker handler thread. Reading the callback, unbinding and reporting
 * errors therefore all happen on that one thread. On connect, the service binder becomes an
 * IPluginService, which is asked for the binder named by pluginName; on disconnect, or when no
 * callback remains, unbindService releases the binding.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class AiEngineConnector {

    /**
     * Volatile because the owner sets it while the posted tasks read it; null means the client is
     * gone, and unbindService resets it to null.
     */
    public volatile ServiceCallback callback;
    public ServiceConnection connection;
    public ExecutorService executor;
    public String pluginName;
    public QueueWorker.TaskQueue handler;

    private static final String TAG = "AiEngineService";
    /**
     * 0 means unbound and 1 bound; only the move from 1 back to 0 happens in this class.
     */
    public AtomicInteger bindState = new AtomicInteger(0);

    public Context appContext;

    public AiEngineConnector(Context context) {
        this.appContext = context.getApplicationContext();
        this.handler = new QueueWorker.TaskQueue(new QueueWorker.WorkerHandler(QueueWorker.INSTANCE.handlerThread.getLooper()));
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
                AiEngineConnector.this.handler.post(new QueueWorker.NamedTask("onServiceConnected") {
                    @Override
                    public void run() {
                        SdkLog.logInfo(AiEngineConnector.TAG, "VOICE_ADD_SDK service connected ");
                        // Read once into a local so that an unbindService clearing the field
                        // cannot change it between the null check and the calls below.
                        final ServiceCallback referenceTemp = AiEngineConnector.this.callback;
                        if (referenceTemp == null) {
                            SdkLog.logWarn(AiEngineConnector.TAG, "VOICE_ADD_SDK service connected, but callback has dead");
                            // A connection that arrives after the client has gone is released at
                            // once.
                            AiEngineConnector.this.unbindService();
                        } else {
                            try {
                                IPluginService voiceService = IPluginService.Stub.asInterface(iBinder);
                                // Holds the message for the single onError call after the
                                // branches; that call casts the callback, so error reporting needs
                                // it to also be a PluginConnectCallback.
                                String onError;
                                if (voiceService != null) {
                                    IBinder pluginBinder = voiceService.getBinder(AiEngineConnector.this.pluginName);
                                    if (pluginBinder != null) {
                                        // The callback gets the plugin binder, not the host
                                        // service binder; returning skips the error report below.
                                        referenceTemp.onServiceConnected(componentName, pluginBinder);
                                        return;
                                    }
                                    onError = "bind service is null";
                                } else {
                                    onError = "plugin service is null";
                                }
                                ((PluginConnectCallback) referenceTemp).onError(onError);
                            } catch (RemoteException e) {
                                SdkLog.logWarn(AiEngineConnector.TAG, "VOICE_ADD_SDK service connected error " + e);
                                ((PluginConnectCallback) referenceTemp).onError("connected error");
                            }
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected(final ComponentName componentName) {
                AiEngineConnector.this.handler.post(new QueueWorker.NamedTask("onServiceDisconnected") {
                    @Override
                    public void run() {
                        SdkLog.logInfo(AiEngineConnector.TAG, "VOICE_ADD_SDK service disconnected");
                        ServiceCallback referenceTemp = AiEngineConnector.this.callback;
                        // The callback is captured before unbindService clears the field, so it is
                        // still notified after the binding is dropped.
                        AiEngineConnector.this.unbindService();
                        if (referenceTemp == null) {
                            SdkLog.logWarn(AiEngineConnector.TAG, "VOICE_ADD_SDK service disconnected, but callback has dead");
                            return;
                        }
                        referenceTemp.onServiceDisconnected(componentName);
                    }
                });
            }
        };
    }

    public void unbindService() {
        // compareAndSet lets repeated or concurrent calls unbind at most once for each bound
        // state.
        if (this.bindState.compareAndSet(1, 0)) {
            try {
                this.appContext.unbindService(this.connection);
                if (this.executor != null) {
                    // The executor is shut down and dropped together with the binding.
                    this.executor.shutdown();
                    this.executor = null;
                }
                SdkLog.logInfo(TAG, "VOICE_ADD_SDK unbind service successfully");
            } catch (IllegalArgumentException | SecurityException e) {
                SdkLog.logWarn(TAG, "VOICE_ADD_SDK unbind service error " + e);
            }
        }
        // These run whether or not a binding existed: the callback is forgotten and every pending
        // task on the queue's handler is discarded, including connect or disconnect tasks already
        // posted.
        this.callback = null;
        this.handler.handler.removeCallbacksAndMessages(null);
     }

    public interface ServiceCallback extends ServiceConnection {

    }
}
