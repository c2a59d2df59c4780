/*
 * Binds to the voice engine through a ServiceConnection and keeps the resulting engine wrapper and
 * listener helper. On connect, bindAsrService turns the plugin binder into a SceneTaskService, and
 * the wrapper is initialised with options and a ListenerBinder around errorCallback. Connect
 * failures are reported as code 1003 and disconnects as 1006. Both callbacks queue their work on
 * one executor, so the two fields change only on that thread.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ServiceConnection callbacks run on the main thread, so binder work is handed to a single
 * background thread, which runs connect and disconnect work in the order it arrives.
 */
public final class VoiceEngineConnector {
    public static final int logTag;
    public Context context;
    /**
     * May be null. Each use checks it, so errors are then dropped silently.
     */
    public TranslationListener2 errorCallback;
    public ExecutorService executor;
    public Bundle options;
    public SceneTaskCallbackLogger engineWrapper = null;
    public ListenerBinder sessionHelper = null;
    public String requestId = "";

    static {
        logTag = 0;
    }

    public VoiceEngineConnector(Context context) {
        this.context = context;
        // A single worker thread keeps queued connect and disconnect work from overlapping.
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Walks two binders: the bound one as IPluginService, then its "lsm_binder" sub-binder as
     * SceneTaskService. Each failure, including a RemoteException, returns null instead of
     * throwing.
     */
    public static SceneTaskService bindAsrService(VoiceEngineConnector voiceEngineConnector, IBinder iBinder) {
        Objects.requireNonNull(voiceEngineConnector);
        SceneTaskService service = null;
        try {
            try {
                IPluginService pluginService = IPluginService.Stub.asInterface(iBinder);
                if (pluginService == null) {
                    SdkLog.logError("VoiceEngineConnector", "onServiceConnected:Get PluginService Failed");
                    return null;
                }
                SdkLog.logInfo("VoiceEngineConnector", "caller packageName is " + voiceEngineConnector.context.getPackageName());
                IBinder binder = pluginService.getBinder("lsm_binder");
                if (binder == null) {
                    SdkLog.logError("VoiceEngineConnector", "bind service failed, because remoteBinder is null.");
                    return null;
                }
                int version = SceneTaskService.Stub.version;
                IInterface queryLocalInterface = binder.queryLocalInterface("com.hihonor.voicekit.multilingualtranslation.remote.IMultilingualTranslation");
                // An object in the same process is used directly. Otherwise calls go through a
                // Proxy over the binder.
                service = (queryLocalInterface == null || !(queryLocalInterface instanceof SceneTaskService)) ? new SceneTaskService.Stub.Proxy(binder) : (SceneTaskService) queryLocalInterface;
                SdkLog.logInfo("VoiceEngineConnector", "bind asrService success, caller pkg is %s.");
                return service;
            } catch (RemoteException e) {
                SdkLog.logError("VoiceEngineConnector", "onServiceConnected:Get AsrService Failed");
                return null;
            }
        } finally {
            // finally runs on every return, so each null result also logs this second error.
            if (service == null) {
                SdkLog.logError("VoiceEngineConnector", "bind service failed, because daService is null.");
            }
        }
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            int tag = VoiceEngineConnector.logTag;
            SdkLog.logInfo("VoiceEngineConnector", "enter onServiceConnected...");
            VoiceEngineConnector.this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    int tag = VoiceEngineConnector.logTag;
                    SdkLog.logInfo("VoiceEngineConnector", "voice-engine service connected");
                    try {
                        // A null service from bindAsrService is passed on unchanged. A
                        // NullPointerException or IllegalStateException while building or
                        // initialising the wrapper is reported as 1003 instead of being thrown.
                        SceneTaskService bindAsrService = VoiceEngineConnector.bindAsrService(VoiceEngineConnector.this, iBinder);
                        // The helper is built first because init takes it.
                        VoiceEngineConnector.this.sessionHelper = new ListenerBinder(VoiceEngineConnector.this.errorCallback);
                        VoiceEngineConnector.this.engineWrapper = new SceneTaskCallbackLogger(bindAsrService);
                        VoiceEngineConnector.this.engineWrapper.init(VoiceEngineConnector.this.options, VoiceEngineConnector.this.sessionHelper);
                    } catch (IllegalStateException | NullPointerException e) {
                        String concat = "init error ".concat(String.valueOf(e.getMessage()));
                        if (VoiceEngineConnector.this.errorCallback != null) {
                            VoiceEngineConnector.this.errorCallback.onError(1003, concat);
                        }
                    }
                }
            });
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            int tag = VoiceEngineConnector.logTag;
            SdkLog.logInfo("VoiceEngineConnector", "onServiceDisconnected...");
            VoiceEngineConnector.this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    int tag = VoiceEngineConnector.logTag;
                    SdkLog.logInfo("VoiceEngineConnector", "lsm service disconnected");
                    // Dropping both fields lets later code see that no engine is available. The
                    // disconnect is then reported as error 1006.
                    VoiceEngineConnector.this.engineWrapper = null;
                    VoiceEngineConnector.this.sessionHelper = null;
                    if (VoiceEngineConnector.this.errorCallback != null) {
                        VoiceEngineConnector.this.errorCallback.onError(1006, "service disconnected");
                    }
                }
            });
        }
    };
}
