/*
 * Adapts a personal text-to-speech service interface onto one of two backend clients and picks
 * that backend once, at construction, from a plugin check. Each public call branches on the same
 * final flag and drives either a PersonalTtsClient or a PersonalTtsConnector by reading and
 * writing its fields directly. init binds the backend's plugin service and records the caller's
 * listener and parameters. The synthesis calls then need that client's engine proxy to be
 * non-null. destroyEngine tears down the proxy and the connector and clears the listeners, so
 * later init calls report an error and later synthesis calls only log.
 */
package com.hihonor.intelligent.voicesdk.adapter.personaltts;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import unnamed.AiPluginServiceConnector;
import unnamed.CallbackWrapper;
import unnamed.PersonalTtsClient;
import unnamed.PersonalTtsConnector;
import unnamed.PersonalTtsSdkProxy;
import unnamed.ResultCallback2;
import unnamed.SdkLog;
import unnamed.SpeechCallback;
import unnamed.WrapperAdapter;
import unnamed.VoiceEngineInitCallback;
import unnamed.TtsEngineProxy;
import unnamed.VoiceEngineServiceConnector;
import unnamed.VoiceEngineSynthesisCallback;

/**
 * Each SynthesisCallback or InitListener a caller passes in is wrapped in a backend-specific
 * callback that forwards every event unchanged, so callers never touch the backend callback types.
 */
public class PersonServiceImpl implements PersonTtsService {
    private static final String TAG = "PersonServiceImpl";

    // 是否使用语音引擎
    private final boolean isVoiceEngineAvailable;

    // 语音引擎客户端实例
    private PersonalTtsClient voiceEnginePersonService;

    // aiplugin个性化客户端实例
    private PersonalTtsConnector aipluginEnginePersonService;

    /**
     * The backend is chosen by PluginUtils.checkPluginInVoiceEngine for the "personaltts" plugin
     * alone.
     */
    public PersonServiceImpl(Context context) {
        this.isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "personaltts");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            this.voiceEnginePersonService = new PersonalTtsClient(context);
        } else {
            this.aipluginEnginePersonService = new PersonalTtsConnector(context);
        }
    }

    /**
     * The useVoiceEngine argument does not take part in choosing the backend; that still comes
     * from the plugin check, and the flag is only passed on to whichever client is built.
     */
    public PersonServiceImpl(Context context, boolean useVoiceEngine) {
        this.isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "personaltts");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            this.voiceEnginePersonService = new PersonalTtsClient(context, useVoiceEngine);
        } else {
            this.aipluginEnginePersonService = new PersonalTtsConnector(context, useVoiceEngine);
        }
    }

    /**
     * Same teardown for both backends: destroy the engine proxy if present, release the service
     * connector if present, then drop the stored callbacks, so a second call finds nulls and only
     * logs.
     */
    @Override
    public void destroyEngine() throws RemoteException {
        LogUtil.info(TAG, "destroyEngine");
        if (this.isVoiceEngineAvailable) {
            PersonalTtsClient client = this.voiceEnginePersonService;
            SdkLog.logInfo("bn1", "PERSONAL_TTS_SDK destroy engine");
            PersonalTtsSdkProxy wrapper = client.engineWrapper;
            if (wrapper != null) {
                wrapper.destroyEngine();
                // Clearing the proxy makes every later synthesis or stop call take its
                // "personTtsWrapper is null" logging branch instead of calling a destroyed engine.
                client.engineWrapper = null;
            }
            VoiceEngineServiceConnector connector = client.serviceConnector;
            if (connector != null) {
                connector.release();
                // With the connector cleared, a later init on this instance goes straight to the
                // 1007 error path, because nothing here recreates the connector.
                client.serviceConnector = null;
            }
            client.connectionListener = null;
            client.listener = null;
            client.engineSession = null;
        } else {
            PersonalTtsConnector client = this.aipluginEnginePersonService;
            SdkLog.logInfo("cn1", "PERSONAL_TTS_SDK destroy engine");
            TtsEngineProxy wrapper = client.engine;
            if (wrapper != null) {
                wrapper.destroyEngine();
                client.engine = null;
            }
            AiPluginServiceConnector connector = client.connectionHelper;
            if (connector != null) {
                connector.release();
                client.connectionHelper = null;
            }
            client.serviceConnection = null;
            client.listener = null;
            client.listenerHolder = null;
        }
    }

    /**
     * Binds the chosen backend's plugin service at most once per connector. The listener gets an
     * immediate error only when the connector is gone. On a successful bind, this method reports
     * nothing to initListener; the adapter is left in client.listener.
     */
    @Override
    public void init(Map<String, String> map, final InitListener initListener) {
        LogUtil.info(TAG, "startSynthesis");
        // Default reason logged when the bind is skipped because bindState is already 1; it is
        // replaced only when the bind callback is missing.
        String skipReason = "PERSONAL_TTS_SDK bind service not repeat call";
        if (isVoiceEngineAvailable) {
            PersonalTtsClient client = this.voiceEnginePersonService;
            VoiceEngineInitCallback initCallback = new VoiceEngineInitCallback() {
                @Override
                public void onSuccess() {
                    initListener.onSuccess();
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    initListener.onError(errCode, errMsg);
                }
            };
            SdkLog.logInfo("bn1", "PERSONAL_TTS_SDK start init personal tts engine");
            // The map is checked only after the callback adapter is built, so a null map throws
            // NullPointerException before anything is stored on the client.
            Objects.requireNonNull(map, "init parameters or listener is null");
            VoiceEngineServiceConnector connector = client.serviceConnector;
            // A null connector is the state destroyEngine leaves behind; for example, init after
            // destroyEngine yields onError(1007, "init call dead aiengine") on the caller's
            // listener.
            if (connector == null) {
                initCallback.onError(1007, "init call dead aiengine");
            } else {
                // Listener and params are stored before any bind attempt, so they stay replaced
                // even when the bind is then skipped or fails.
                client.listener = initCallback;
                client.params = map;
                VoiceEngineServiceConnector.ConnectionListener bindCallback = client.connectionListener;
                // With no connection listener, nothing is bound and no callback is invoked; the
                // only trace is the warning logged below.
                if (bindCallback == null) {
                    skipReason = "PERSONAL_TTS_SDK bind callback is null";
                } else if (connector.bindState.get() != 1) {
                    // state 1 means the service is already bound
                    connector.bindCallback = bindCallback;
                    connector.binderName = "personaltts_binder";
                    // An explicit component makes the bind target exactly the voice engine's
                    // plugin service rather than anything matched by an intent filter.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.hihonor.voiceengine",
                            "com.hihonor.voiceengine.plugin.PluginService"));
                    // The executor is created lazily and reused on later bind attempts through the
                    // same connector.
                    if (connector.executor == null) {
                        connector.executor = Executors.newCachedThreadPool();
                    }
                    try {
                        // This bindService overload takes an Executor, so ServiceConnection
                        // callbacks arrive on the cached pool rather than the main thread.
                        if (!connector.context.bindService(intent, Context.BIND_AUTO_CREATE, connector.executor,
                                connector.serviceConnection)) {
                            SdkLog.logWarn("AiEngineService", "PERSONAL_TTS_SDK bind service fail");
                            bindCallback.onError("bind service fail");
                            return;
                        }
                        SdkLog.logInfo("AiEngineService", "PERSONAL_TTS_SDK bind service succ");
                        // bindState becomes 1 only after bindService returns true; on false or
                        // SecurityException it keeps its old value, so a later init may try again.
                        connector.bindState.set(1);
                        return;
                    } catch (SecurityException securityException) {
                        SdkLog.logError("AiEngineService",
                                "PERSONAL_TTS_SDK no permission to bind service");
                        bindCallback.onError("no permission");
                        return;
                    }
                }
                // Reached on both skip cases: a missing connection listener, or bindState already
                // 1.
                SdkLog.logWarn("AiEngineService", skipReason);
            }
        } else {
            // Mirrors the voice engine branch step for step, using the connector's field names and
            // a different service component.
            PersonalTtsConnector client = this.aipluginEnginePersonService;
            ResultCallback2 initCallback = new ResultCallback2() {
                @Override
                public void onSuccess() {
                    initListener.onSuccess();
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    initListener.onError(errCode, errMsg);
                }
            };
            SdkLog.logInfo("cn1", "PERSONAL_TTS_SDK start init personal tts engine");
            Objects.requireNonNull(map, "init parameters or listener is null");
            AiPluginServiceConnector connector = client.connectionHelper;
            if (connector == null) {
                initCallback.onError(1007, "init call dead aiengine");
            } else {
                client.listener = initCallback;
                client.params = map;
                AiPluginServiceConnector.ServiceConnectionCallback bindCallback = client.serviceConnection;
                if (bindCallback == null) {
                    skipReason = "PERSONAL_TTS_SDK bind callback is null";
                } else if (connector.bindState.get() != 1) {
                    // state 1 means the service is already bound
                    connector.bindCallback = bindCallback;
                    // This path identifies the binder with a numeric code, where the voice engine
                    // path uses a binder name string.
                    connector.binderCode = 656384;
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.hihonor.aipluginengine",
                            "com.hihonor.aipluginengine.plugin.PluginService"));
                    if (connector.executor == null) {
                        connector.executor = Executors.newCachedThreadPool();
                    }
                    try {
                        if (!connector.context.bindService(intent, Context.BIND_AUTO_CREATE, connector.executor,
                                connector.serviceConnection)) {
                            SdkLog.logWarn("AiEngineService", "PERSONAL_TTS_SDK bind service fail");
                            bindCallback.onError("bind service fail");
                            return;
                        }
                        SdkLog.logInfo("AiEngineService", "PERSONAL_TTS_SDK bind service succ");
                        connector.bindState.set(1);
                        return;
                    } catch (SecurityException securityException) {
                        SdkLog.logError("AiEngineService", "PERSONAL_TTS_SDK no permission to bind service");
                        bindCallback.onError("no permission");
                        return;
                    }
                }
                SdkLog.logWarn("AiEngineService", skipReason);
            }
        }
    }

    /**
     * Passes the bundle on with a fresh callback adapter: updateConfig on the voice engine proxy,
     * or playWithBundle on the other. The bundle is not null-checked here, unlike
     * startStreamSynthesis.
     */
    @Override
    public void loadCacheAudio(Bundle bundle, final SynthesisCallback synthesisCallback) throws RemoteException {
        LogUtil.info(TAG, "loadCacheAudio");
        if (isVoiceEngineAvailable) {
            PersonalTtsClient client = this.voiceEnginePersonService;
            VoiceEngineSynthesisCallback speechCallback = new VoiceEngineSynthesisCallback() {
                @Override
                public void onStart() {
                    synthesisCallback.onStart();
                }

                @Override
                public void onAudioAvailable(String audioInfo) {
                    synthesisCallback.onAudioAvailable(audioInfo);
                }

                @Override
                public void onError(int errorCode, String message) {
                    synthesisCallback.onError(errorCode, message);
                }

                @Override
                public void onDone() {
                    synthesisCallback.onDone();
                }
            };
            SdkLog.logInfo("bn1", "PERSONAL_TTS_SDK start loadCacheAudio");
            // Without an engine proxy (before init completes or after destroyEngine), the call
            // only logs, and the caller's callback never fires.
            if (client.engineWrapper == null) {
                SdkLog.logError("bn1", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                // The adapter is stored on the client before wrapping, so each new call replaces
                // the callback kept by the previous one.
                client.manager = speechCallback;
                CallbackWrapper callbackWrapper = new CallbackWrapper(client.manager);
                client.engineWrapper.updateConfig(bundle, callbackWrapper);
            }
        } else {
            PersonalTtsConnector client = this.aipluginEnginePersonService;
            SpeechCallback speechCallback = new SpeechCallback() {
                @Override
                public void onStart() {
                    synthesisCallback.onStart();
                }

                @Override
                public void onAudioAvailable(String audioInfo) {
                    synthesisCallback.onAudioAvailable(audioInfo);
                }

                @Override
                public void onError(int errorCode, String message) {
                    synthesisCallback.onError(errorCode, message);
                }

                @Override
                public void onDone() {
                    synthesisCallback.onDone();
                }
            };
            SdkLog.logInfo("cn1", "PERSONAL_TTS_SDK start loadCacheAudio");
            // The same guard as the voice engine branch: a missing engine means a log line and no
            // callback.
            if (client.engine == null) {
                SdkLog.logError("cn1", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                client.config = speechCallback;
                WrapperAdapter callbackWrapper = new WrapperAdapter(client.config);
                client.engine.playWithBundle(bundle, callbackWrapper);
            }
        }
    }

    /**
     * Streams synthesis from a bundle; the voice engine proxy gets startSynthesis, and the other
     * engine gets synthesizeWithBundle.
     */
    @Override
    public void startStreamSynthesis(Bundle bundle, final SynthesisCallback synthesisCallback)
            throws RemoteException {
        LogUtil.info(TAG, "startStreamSynthesis");
        if (isVoiceEngineAvailable) {
            PersonalTtsClient client = this.voiceEnginePersonService;
            VoiceEngineSynthesisCallback speechCallback = new VoiceEngineSynthesisCallback() {
                @Override
                public void onStart() {
                    synthesisCallback.onStart();
                }

                @Override
                public void onAudioAvailable(String audioInfo) {
                    synthesisCallback.onAudioAvailable(audioInfo);
                }

                @Override
                public void onError(int errorCode, String message) {
                    synthesisCallback.onError(errorCode, message);
                }

                @Override
                public void onDone() {
                    synthesisCallback.onDone();
                }
            };
            SdkLog.logInfo("bn1", "PERSONAL_TTS_SDK start synthesis");
            // The engine check comes first, so a null bundle with no engine only logs; with an
            // engine, a null bundle throws NullPointerException.
            if (client.engineWrapper == null) {
                SdkLog.logError("bn1", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                Objects.requireNonNull(bundle, "synthesis bundle or synthesisCallback is null");
                client.manager = speechCallback;
                CallbackWrapper callbackWrapper = new CallbackWrapper(client.manager);
                client.engineWrapper.startSynthesis(bundle, callbackWrapper);
            }
        } else {
            PersonalTtsConnector client = this.aipluginEnginePersonService;
            SpeechCallback speechCallback = new SpeechCallback() {
                @Override
                public void onStart() {
                    synthesisCallback.onStart();
                }

                @Override
                public void onAudioAvailable(String audioInfo) {
                    synthesisCallback.onAudioAvailable(audioInfo);
                }

                @Override
                public void onError(int errorCode, String message) {
                    synthesisCallback.onError(errorCode, message);
                }

                @Override
                public void onDone() {
                    synthesisCallback.onDone();
                }
            };
            SdkLog.logInfo("cn1", "PERSONAL_TTS_SDK start synthesis");
            if (client.engine == null) {
                SdkLog.logError("cn1", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                Objects.requireNonNull(bundle, "synthesis bundle or synthesisCallback is null");
                client.config = speechCallback;
                WrapperAdapter callbackWrapper = new WrapperAdapter(client.config);
                client.engine.synthesizeWithBundle(bundle, callbackWrapper);
            }
        }
    }

    /**
     * Synthesizes plain text for an app and voice; the voice engine proxy gets synthesizeText, and
     * the other engine gets synthesize.
     */
    @Override
    public void startSynthesis(String appId, String text, String voiceName, final SynthesisCallback synthesisCallback)
            throws RemoteException {
        LogUtil.info(TAG, "startSynthesis");
        if (isVoiceEngineAvailable) {
            PersonalTtsClient client = this.voiceEnginePersonService;
            VoiceEngineSynthesisCallback speechCallback = new VoiceEngineSynthesisCallback() {
                @Override
                public void onStart() {
                    synthesisCallback.onStart();
                }

                @Override
                public void onAudioAvailable(String audioInfo) {
                    synthesisCallback.onAudioAvailable(audioInfo);
                }

                @Override
                public void onError(int errorCode, String message) {
                    synthesisCallback.onError(errorCode, message);
                }

                @Override
                public void onDone() {
                    synthesisCallback.onDone();
                }
            };
            SdkLog.logInfo("bn1", "PERSONAL_TTS_SDK start synthesis");
            // Argument checks run before the engine check, so a null appId, text or voiceName
            // throws even when no engine exists.
            if (appId == null || text == null || voiceName == null) {
                throw new NullPointerException("synthesis param is null");
            }
            if (client.engineWrapper == null) {
                SdkLog.logError("bn1", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                client.manager = speechCallback;
                CallbackWrapper callbackWrapper = new CallbackWrapper(client.manager);
                client.engineWrapper.synthesizeText(appId, text, voiceName, callbackWrapper);
            }
        } else {
            PersonalTtsConnector client = this.aipluginEnginePersonService;
            SpeechCallback speechCallback = new SpeechCallback() {
                @Override
                public void onStart() {
                    synthesisCallback.onStart();
                }

                @Override
                public void onAudioAvailable(String audioInfo) {
                    synthesisCallback.onAudioAvailable(audioInfo);
                }

                @Override
                public void onError(int errorCode, String message) {
                    synthesisCallback.onError(errorCode, message);
                }

                @Override
                public void onDone() {
                    synthesisCallback.onDone();
                }
            };
            SdkLog.logInfo("cn1", "PERSONAL_TTS_SDK start synthesis");
            if (appId == null || text == null || voiceName == null) {
                throw new NullPointerException("synthesis param is null");
            }
            if (client.engine == null) {
                SdkLog.logError("cn1", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                client.config = speechCallback;
                WrapperAdapter callbackWrapper = new WrapperAdapter(client.config);
                client.engine.synthesize(appId, text, voiceName, callbackWrapper);
            }
        }
    }

    /**
     * Forwards the app id to the engine proxy's stopSynthesis; no callback adapter is built, and
     * any stored callback is left in place.
     */
    @Override
    public void stopSynthesis(String appId) throws RemoteException {
        LogUtil.info(TAG, "stopSynthesis");
        if (isVoiceEngineAvailable) {
            PersonalTtsClient client = this.voiceEnginePersonService;
            SdkLog.logInfo("bn1", "PERSONAL_TTS_SDK stop synthesis");
            // A null appId throws before the proxy is looked at, whether or not an engine is
            // present.
            Objects.requireNonNull(appId, "stop synthesis appId is null");
            PersonalTtsSdkProxy wrapper = client.engineWrapper;
            if (wrapper == null) {
                SdkLog.logError("bn1", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                wrapper.stopSynthesis(appId);
            }
        } else {
            PersonalTtsConnector client = this.aipluginEnginePersonService;
            SdkLog.logInfo("cn1", "PERSONAL_TTS_SDK stop synthesis");
            Objects.requireNonNull(appId, "stop synthesis appId is null");
            TtsEngineProxy wrapper = client.engine;
            if (wrapper == null) {
                SdkLog.logError("cn1", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                wrapper.stopSynthesis(appId);
            }
        }
    }
}
