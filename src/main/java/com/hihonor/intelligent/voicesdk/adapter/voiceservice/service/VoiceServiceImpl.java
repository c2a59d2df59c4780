/*
 * Wraps a voice service that runs in one of two engines, chosen once in the constructor. The voice
 * engine is used when its "voiceservice" plugin is present and the plugin engine is not preferred;
 * otherwise the plugin engine is used. For the voice engine, init stores parameters and listener
 * on the backend and binds to an explicit engine service component on a cached thread pool.
 * Destroy tells the remote service to destroy itself, then drops the connector, callbacks and
 * listener. The plugin-engine path forwards both calls, and createVoiceControlImpl wraps whichever
 * backend was chosen.
 */
package com.hihonor.intelligent.voicesdk.adapter.voiceservice.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.VoiceService;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.VoiceServiceListener;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicetrans.VoicetransInterface;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.service.voicecontrol.VoiceControlImpl;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.concurrent.Executors;
import java.util.jar.JarException;

import org.json.JSONException;

import unnamed.InitCallback;
import unnamed.ServiceCallbackWrapper;
import unnamed.VoiceEngineManager;
import unnamed.VoiceLog;
import unnamed.VoiceServiceConnector;
import unnamed.VoiceServiceImpl2;

public class VoiceServiceImpl implements VoiceService {
    private static final String TAG = "VoiceServiceImpl";
    /**
     * Not final but written only by the constructor; every method branches on it, and only the
     * matching backend field below is non-null.
     */
    private boolean isVoiceEngineAvailable;
    private VoiceServiceImpl2 voiceServiceInVoiceEngine;
    private com.hihonor.aipluginengine.voiceservice.service.VoiceServiceImpl voiceServiceInAiEngine;

    public VoiceServiceImpl(Context context) {
        this.isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "voiceservice");
        // The preference overrides plugin presence: plugin found plus preference set gives false,
        // so the plugin-engine backend is built.
        if (PluginUtils.isAipluginPreferred(context)) {
            this.isVoiceEngineAvailable = false;
        }
        LogUtil.info(TAG, "use voice engine: " + this.isVoiceEngineAvailable);
        if (this.isVoiceEngineAvailable) {
            this.voiceServiceInVoiceEngine = new VoiceServiceImpl2(context);
        } else {
            this.voiceServiceInAiEngine = new com.hihonor.aipluginengine.voiceservice.service.VoiceServiceImpl(context);
        }
    }

    /**
     * Voice-engine teardown runs in a fixed order: remote destroy first, while the service
     * reference is still set, then the connector is reset and each local reference is dropped. A
     * RemoteException is only logged, and only when logging is on, so the local clearing still
     * runs.
     */
    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        if (this.isVoiceEngineAvailable) {
            // Non-null here because the constructor built it whenever the flag is true.
            VoiceServiceImpl2 voiceService = this.voiceServiceInVoiceEngine;
            try {
                if (voiceService.remoteService != null) {
                    voiceService.remoteService.destroy();
                }
            } catch (RemoteException e) {
                if (VoiceLog.isLogEnabled) {
                    // Some exception types are logged by class name only, without the stack trace
                    if (JSONException.class.isAssignableFrom(e.getClass())) {
                        Log.e("AI_VOICE_SERVICE", VoiceLog.format("VoiceServiceImpl: ") + " from JSONException!");
                    } else if (FileNotFoundException.class.isAssignableFrom(e.getClass())
                            || JarException.class.isAssignableFrom(e.getClass())
                            || MissingResourceException.class.isAssignableFrom(e.getClass())
                            || "java.security.acl.NotOwnerException".equals(e.getClass().getName())
                            || ConcurrentModificationException.class.isAssignableFrom(e.getClass())
                            || BindException.class.isAssignableFrom(e.getClass())
                            || OutOfMemoryError.class.isAssignableFrom(e.getClass())
                            || StackOverflowError.class.isAssignableFrom(e.getClass())) {
                        Log.e("AI_VOICE_SERVICE", VoiceLog.format("VoiceServiceImpl: ") + String.valueOf(e.getClass()));
                    } else {
                        Log.e("AI_VOICE_SERVICE", VoiceLog.format("VoiceServiceImpl: "), e);
                    }
                }
            }
            VoiceServiceConnector connector = voiceService.connector;
            if (connector != null) {
                // After the reset the connector reference is dropped, so a later init sees a null
                // connector and reports 1007.
                connector.resetState();
                voiceService.connector = null;
            }
            voiceService.connection = null;
            ServiceCallbackWrapper callbackWrapper = voiceService.serviceHelper;
            if (callbackWrapper != null) {
                if (callbackWrapper.callback != null) {
                    callbackWrapper.callback = null;
                }
                voiceService.serviceHelper = null;
            }
            voiceService.errorListener = null;
        } else {
            this.voiceServiceInAiEngine.destroy();
        }
    }

    /**
     * Wraps the listener on both paths so that a null listener turns every report into a no-op.
     */
    @Override
    public void init(Map<String, String> map, final VoiceServiceListener voiceServiceListener) {
        LogUtil.info(TAG, "init");
        if (this.isVoiceEngineAvailable) {
            VoiceServiceImpl2 voiceService = this.voiceServiceInVoiceEngine;
            InitCallback initCallback = new InitCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (voiceServiceListener != null) {
                        voiceServiceListener.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void onInited() {
                    if (voiceServiceListener != null) {
                        voiceServiceListener.onInited();
                    }
                }
            };
            VoiceLog.info(TAG, "init called");
            VoiceServiceConnector connector = voiceService.connector;
            // Destroy nulls the connector, so init after destroy ends here with 1007 instead of
            // binding.
            if (connector == null) {
                initCallback.onError(1007, "init call dead aiengine");
                return;
            }
            // Parameters and listener are stored before the bind checks, so even an init refused
            // as a repeat, or one lacking a bind callback, still replaces the previous map and
            // listener.
            voiceService.serviceParams = map;
            voiceService.errorListener = initCallback;
            VoiceEngineManager.EngineCallback bindCallback = voiceService.connection;
            if (bindCallback == null) {
                VoiceLog.error("VoiceServiceEngineService", "bind callback is null");
                return;
            }
            // State 1 is set only after bindService returns true, so a second init after a
            // successful bind stops here; a failed or refused bind leaves the state unchanged and
            // a later init can try again.
            if (connector.bindState.get() == 1) {
                VoiceLog.error("VoiceServiceEngineService", "bind service not repeat call");
                return;
            }
            connector.callback = bindCallback;
            connector.serviceAction = "voiceservice_binder";
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.hihonor.voiceengine",
                    "com.hihonor.voiceengine.plugin.PluginService"));
            // The executor is created lazily once and reused by every later bind on this
            // connector.
            if (connector.executor == null) {
                connector.executor = Executors.newCachedThreadPool();
            }
            try {
                // 65 = BIND_AUTO_CREATE | BIND_IMPORTANT
                if (!connector.appContext.bindService(intent, 65, connector.executor, connector.connection)) {
                    // A false result is reported through the bind callback, and the state is not
                    // marked bound.
                    VoiceLog.error("VoiceServiceEngineService", "bind service fail");
                    bindCallback.onConnectFailed("bind service fail");
                    return;
                }
                VoiceLog.info("VoiceServiceEngineService", "bind service succ");
                connector.bindState.set(1);
            } catch (SecurityException e) {
                VoiceLog.warn("VoiceServiceEngineService", "no permission to bind service");
                bindCallback.onConnectFailed("no permission");
            }
        } else {
            // The plugin engine does its own binding; only the listener type is adapted here.
            this.voiceServiceInAiEngine.init(map, new com.hihonor.aipluginengine.voiceservice.interfaces.VoiceServiceListener() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (voiceServiceListener != null) {
                        voiceServiceListener.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void onInited() {
                    if (voiceServiceListener != null) {
                        voiceServiceListener.onInited();
                    }
                }
            });
        }
    }

    /**
     * Always returns null, so callers get no voice-translation implementation from this service.
     */
    @Override
    public VoicetransInterface createVoiceTransImpl() {
        LogUtil.info(TAG, "createVoiceTransImpl");
        return null;
    }

    /**
     * Each call builds a new VoiceControlImpl around the same backend object that this service
     * inits and destroys, picked by the same flag.
     */
    @Override
    public VoiceControlInterface createVoiceControlImpl() {
        if (this.isVoiceEngineAvailable) {
            LogUtil.info(TAG, "createVoiceControlImpl in VoiceEngine");
            return new VoiceControlImpl(this.voiceServiceInVoiceEngine);
        }
        LogUtil.info(TAG, "createVoiceControlImpl in AiEngine");
        return new VoiceControlImpl(this.voiceServiceInAiEngine);
    }
}
