/*
 * Provides speech synthesis detection by driving a VoiceAddEngine directly, reading and writing
 * its connector, callback, listener and wrapper fields. init wraps the caller's listener, stores
 * it and the params on the engine, and binds the voice engine plugin service unless the connector
 * is already marked bound. startDetector and getAddResult each wrap the caller's
 * KitDetectorCallback and hand that wrapper to the engine. getAddResult and stopDetector use the
 * engine's voiceAddWrapper and check it for null first. RemoteExceptions are logged and rethrown
 * by startDetector and getAddResult, but only logged by stopDetector and destroyEngine.
 */
package com.hihonor.intelligent.voicekit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.KitDetectorCallback;
import com.hihonor.intelligent.interfaces.SpeechSynthesisDetectionService;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import unnamed.AddDetectorCallback;
import unnamed.AddInitCallback;
import unnamed.AiEngineConnector;
import unnamed.DetectorCallbackWrapper;
import unnamed.PluginConnectCallback;
import unnamed.SdkLog;
import unnamed.VoiceAddEngine;
import unnamed.VoiceEngineWrapper;

/**
 * Wraps the voice-add engine for speech synthesis detection.
 */
public class SpeechSynthesisDetectionWrapper implements SpeechSynthesisDetectionService {
    private static final String TAG = "SpeechSynthesisDetectionWrapper";
    /**
     * Built in the constructor. Its public fields are the state these methods share and coordinate
     * through.
     */
    private final VoiceAddEngine voiceAddService;
    private final VoiceKitConfig sdkConfig;
    /**
     * Holds the latest init wrapper; each init call replaces it.
     */
    private AddInitCallback eventListener;
    /**
     * Holds the latest detector wrapper from startDetector or getAddResult; each call replaces it.
     */
    private AddDetectorCallback detectorCallback;

    /**
     * Destroy service
     *
     * @throws RemoteException remote exception
     */
    @Override
    public void destroyEngine() throws RemoteException {
        try {
            voiceAddService.destroy();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "VOICE_ADD_SDK destroy engine exception:" + e.getMessage());
        }
    }

    /**
     * get add result detector callback
     *
     * @param extra param
     * @param callback callback
     * @throws RemoteException remote exception
     */
    @Override
    public void getAddResult(Bundle extra, KitDetectorCallback callback) throws RemoteException {
        try {
            // Forwards each of the four detector events unchanged to the caller's callback.
            AddDetectorCallback callbackWrapper = new AddDetectorCallback() {
                @Override
                public void onStart() {
                    callback.onStart();
                }

                @Override
                public void onAddResultAvailable(float[] result) {
                    callback.onAddResultAvailable(result);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }

                @Override
                public void onDone() {
                    callback.onDone();
                }
            };
            detectorCallback = callbackWrapper;
            SdkLog.logInfo("qo2", "VOICE_ADD_SDK start getAddResult(");
            // When the engine wrapper is not connected, the request is logged and a
            // RemoteException is thrown to the caller.
            if (voiceAddService.voiceAddWrapper == null) {
                SdkLog.logError("qo2", "VOICE_ADD_SDK voiceAddWrapper is null, return");
                throw new RemoteException("voiceAddWrapper is null");
            } else {
                // The engine's detectorListener is set before configure, and the remote-side
                // DetectorCallbackWrapper is built from that same listener.
                voiceAddService.detectorListener = callbackWrapper;
                DetectorCallbackWrapper remoteCallback = new DetectorCallbackWrapper(voiceAddService.detectorListener);
                voiceAddService.voiceAddWrapper.configure(extra, remoteCallback);
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "VOICE_ADD_SDK start detector exception:" + e.getMessage());
            throw e;
        }
    }

    /**
     * service init callback
     *
     * @param params param
     * @param listener callback
     */
    @Override
    public void init(Map<String, String> params, EventListener<ExecuteResult> listener) {
        // A null map or listener fails here, before any engine field is touched.
        if (params == null || listener == null) {
            throw new NullPointerException("init parameters or listener is null");
        }
        AddInitCallback initCallback = new AddInitCallback() {
            @Override
            public void onSuccess() {
                // onSuccess carries no data, so the caller receives a fixed result whose code is
                // the string 0.
                ExecuteResult result = new ExecuteResult();
                result.setCode(String.valueOf(0));
                result.setMessage("success");
                listener.onEvent(result);
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        };
        eventListener = initCallback;
        SdkLog.logInfo("qo2", "VOICE_ADD_SDK start init personal add engine");
        AiEngineConnector connector = voiceAddService.serviceConnection;
        if (connector == null) {
            // With no connector, failure is reported at once through the same wrapper with code
            // 1007, and neither callback nor params are stored on the engine.
            initCallback.onError(1007, "init call dead aiengine");
        } else {
            // Callback and params are stored before any bind attempt, so they are updated even
            // when the bind is skipped as a repeat.
            voiceAddService.callback = initCallback;
            voiceAddService.extras = params;
            PluginConnectCallback bindCallback = (PluginConnectCallback) voiceAddService.serviceCallback;
            String message;
            if (bindCallback == null) {
                // With no bind callback, no bind is attempted; init only logs a warning, and the
                // caller's listener receives nothing.
                message = "VOICE_ADD_SDK bind callback is null";
            } else {
                // Bind the voice engine plugin service only once
                if (connector.bindState.get() != 1) {
                    connector.callback = bindCallback;
                    connector.pluginName = "voiceadd_binder";
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.hihonor.voiceengine",
                            "com.hihonor.voiceengine.plugin.PluginService"));
                    if (connector.executor == null) {
                        // The cached pool is created once per connector and reused by later binds.
                        connector.executor = Executors.newCachedThreadPool();
                    }
                    try {
                        // This executor-based overload of bindService requires API level 29 or higher.
                        if (!connector.appContext.bindService(intent, Context.BIND_AUTO_CREATE, connector.executor, connector.connection)) {
                            SdkLog.logWarn("AiEngineService", "VOICE_ADD_SDK bind service fail");
                            // Bind failures go to the plugin bind callback, not directly to the
                            // caller's listener. bindState stays unset, so a later init tries
                            // again.
                            bindCallback.onError("bind service fail");
                            return;
                        }
                        SdkLog.logInfo("AiEngineService", "VOICE_ADD_SDK bind service succ");
                        // State 1 makes every later init take the repeat-call branch below.
                        connector.bindState.set(1);
                        return;
                    } catch (SecurityException e) {
                        SdkLog.logError("AiEngineService", "VOICE_ADD_SDK no permission to bind service");
                        bindCallback.onError("no permission");
                        return;
                    }
                }
                // Reached only when bindState is already 1.
                message = "VOICE_ADD_SDK bind service not repeat call";
            }
            SdkLog.logWarn("AiEngineService", message);
        }
    }

    /**
     * stop detector
     *
     * @param appId appid
     * @throws RemoteException remote exception
     */
    @Override
    public void stopDetector(String appId) throws RemoteException {
        // A null appId throws NullPointerException before the engine is touched.
        Objects.requireNonNull(appId, "stop detector appId is null");
        try {
            SdkLog.logInfo("qo2", "VOICE_ADD_SDK stop detector");
            VoiceEngineWrapper voiceAddWrapper = voiceAddService.voiceAddWrapper;
            if (voiceAddWrapper == null) {
                SdkLog.logError("qo2", "VOICE_ADD_SDK voiceAddWrapper is null, return");
            } else {
                voiceAddWrapper.stopDetector(appId);
            }
        } catch (RemoteException e) {
            // The exception is logged and not rethrown, so this method never passes a
            // RemoteException to its caller.
            LogUtil.error(TAG, "VOICE_ADD_SDK stop detector exception:" + e.getMessage());
        }
    }

    public SpeechSynthesisDetectionWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        // The engine is created with the application context from EnvironmentUtil, not a
        // caller-supplied context.
        voiceAddService = new VoiceAddEngine(EnvironmentUtil.getAppContext());
    }

    /**
     * start detector
     *
     * @param appId appid
     * @param engineSpecificParams add result
     * @param callback detector callback
     * @throws RemoteException remote exception
     */
    @Override
    public void startDetector(String appId, float[] engineSpecificParams, KitDetectorCallback callback) throws RemoteException {
        // appId is logged before the null check, so a null id is logged and then rejected.
        LogUtil.info(TAG, "VOICE_ADD_SDK startDetector appId :" + appId);
        if (appId == null || engineSpecificParams == null) {
            throw new NullPointerException("detector param is null");
        }
        AddDetectorCallback callbackWrapper = new AddDetectorCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onAddResultAvailable(float[] result) {
                callback.onAddResultAvailable(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onDone() {
                callback.onDone();
            }
        };
        detectorCallback = callbackWrapper;
        try {
            voiceAddService.startDetector(appId, engineSpecificParams, callbackWrapper);
        } catch (RemoteException e) {
            // On failure the engine is destroyed before rethrowing. If destroy itself throws, that
            // RemoteException propagates instead of the original.
            voiceAddService.destroy();
            LogUtil.error(TAG, "VOICE_ADD_SDK start detector exception:" + e.getMessage());
            throw e;
        }
    }
}
