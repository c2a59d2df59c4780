/*
 * Binds to a remote voice engine service by explicit component and relays its connect and
 * disconnect events to one registered callback. bind records the callback and starts the binding.
 * The system delivers connection events on an executor, and each event is re-posted to a
 * dispatcher on TaskScheduler's handler thread, so callback work runs there in order. unbind ends
 * the binding once, shuts down the executor, drops the callback and clears any tasks still queued
 * on that dispatcher, so a connect event handled afterwards finds no callback and unbinds again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ServiceConnector
{
    private static final String TAG = "ServiceConnector";

    /**
     * 0 means not bound and 1 means bound; bind sets 1 only after bindService succeeds, and
     * unbind's compare-and-set lets only one caller move it back to 0 and call unbindService.
     */
    public final AtomicInteger bindState;

    public final Context context;

    /**
     * Volatile because bind and unbind write it from the caller's thread while the posted tasks
     * read it on the handler thread.
     */
    public volatile Callback callback;

    public final TaskScheduler.Dispatcher handler;

    public final ServiceConnection connection;

    public ExecutorService executor;

    public final void unbind()
    {
        // When nothing is bound this block is skipped, but the callback and queued tasks below are
        // still cleared.
        if (bindState.compareAndSet(1, 0))
        {
            try
            {
                context.unbindService(connection);
                if (executor != null)
                {
                    executor.shutdown();
                    executor = null;
                }
                SdkLog.logInfo(TAG, "unbind service succ");
            }
            catch (SecurityException | IllegalArgumentException exception)
            {
                if (SdkLog.warnEnabled)
                {
                    Log.w("BASE_SDK", SdkLog.sanitize("ServiceConnector: unbind service error"), exception);
                }
            }
        }
        callback = null;
        // A null token makes the Handler remove every pending callback and message, including a
        // connection event not yet run.
        handler.handler.removeCallbacksAndMessages(null);
    }

    public ServiceConnector(Context context)
    {
        this.context = context.getApplicationContext();
        bindState = new AtomicInteger(0);
        handler = new TaskScheduler.Dispatcher(new TaskScheduler.LooperHandler(TaskScheduler.INSTANCE.handlerThread.getLooper()));

        connection = new ServiceConnection()
        {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder service)
            {
                handler.post(new TaskScheduler.NamedTask("onServiceConnected")
                {
                    @Override
                    public final void run()
                    {
                        SdkLog.logInfo(TAG, "service connected ");
                        // Read once into a local so that a concurrent unbind nulling the field
                        // cannot change which callback is used partway through.
                        Callback callback = ServiceConnector.this.callback;
                        if (callback != null)
                        {
                            VoiceEngineClient.ConnectionCallback connectionCallback = (VoiceEngineClient.ConnectionCallback) callback;
                            if (service != null)
                            {
                                connectionCallback.onServiceConnected(componentName, service);
                            }
                            else
                            {
                                connectionCallback.onError("voice engine service is null");
                            }
                        }
                        else
                        {
                            SdkLog.logWarn(TAG, "service connected, but callback has dead");
                            unbind();
                        }
                    }
                });
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName)
            {
                handler.post(new TaskScheduler.NamedTask("onServiceDisconnected")
                {
                    @Override
                    public final void run()
                    {
                        SdkLog.logInfo(TAG, "service disconnected");
                        // Captured before unbind, which sets the field to null, so the disconnect
                        // can still be reported.
                        Callback callback = ServiceConnector.this.callback;
                        unbind();
                        if (callback != null)
                        {
                            ((VoiceEngineClient.ConnectionCallback) callback).onServiceDisconnected(componentName);
                        }
                        else
                        {
                            SdkLog.logWarn(TAG, "service disconnected, but callback has dead");
                        }
                    }
                });
            }
        };
    }

    /**
     * The listener must be a VoiceEngineClient.ConnectionCallback, since errors and connection
     * events are delivered by casting to it.
     */
    public final void bind(Callback listener)
    {
        if (listener == null)
        {
            SdkLog.logWarn(TAG, "bind callback is null");
            return;
        }
        if (bindState.get() == 1)
        {
            SdkLog.logWarn(TAG, "bind service not repeat call");
            return;
        }
        callback = listener;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.service.AiCapabilityEngineService"));
        // The executor is created lazily and reused across binds until unbind shuts it down and
        // clears it.
        if (executor == null)
        {
            executor = Executors.newCachedThreadPool();
        }
        try
        {
            if (!context.bindService(intent, 65, executor, connection))
            {
                SdkLog.logWarn(TAG, "bind service fail");
                ((VoiceEngineClient.ConnectionCallback) listener).onError("bind service fail");
            }
            else
            {
                SdkLog.logInfo(TAG, "bind service succ");
                bindState.set(1);
            }
        }
        catch (SecurityException exception)
        {
            SdkLog.logError(TAG, "no permission to bind service");
            ((VoiceEngineClient.ConnectionCallback) listener).onError("no permission");
        }
    }

    public interface Callback extends ServiceConnection
    {
    }
}
