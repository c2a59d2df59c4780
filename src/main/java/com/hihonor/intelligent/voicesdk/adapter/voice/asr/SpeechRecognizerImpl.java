/*
 * Adapts a speech-recognition interface onto one of two remote backends, picked once in the
 * constructor: a voice-engine wrapper when the "voice" plugin check passes, otherwise a
 * plugin-engine client. Every public method branches on the same final flag and uses only the
 * client built for that branch, so the other client field stays null for the object's whole
 * lifetime. init has to run first: it wraps the caller's listener in a backend callback, stores
 * that callback and the parameters on the client, and opens the service connection. The recognize,
 * write, lexicon and destroy calls then reach the backend's recognizer object and log an error
 * when none is present.
 */
package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.Map;

import unnamed.AIpluginAsrProxy;
import unnamed.AiPluginConnectionState;
import unnamed.AsrEngineConnection;
import unnamed.SdkLog;
import unnamed.SpeechRecognitionListener;
import unnamed.RemoteSpeechRecognizer;
import unnamed.VoiceEngineServiceConnector;
import unnamed.VoiceEngineConnectionState;
import unnamed.VoiceEngineRecognitionCallback;
import unnamed.VoiceEngineRecognizerWrapper;
import unnamed.VoiceRecognizerClient;

/**
 * 语音识别（ASR）引擎功能包装类
 */
public class SpeechRecognizerImpl implements SpeechRecognizer {
    /**
     * Tag used only by the LogUtil calls; the SdkLog calls pass their own literal tag instead.
     */
    private static final String TAG = "SpeechRecognizerAdapter";

    /**
     * Plugin-engine client, assigned only when the voice engine is unavailable; null otherwise.
     */
    private VoiceRecognizerClient aipluginSpeechRecognizer;

    /**
     * Voice-engine client, assigned only when isVoiceEngineAvailable is true; null otherwise.
     */
    private VoiceEngineRecognizerWrapper voiceEngineSpeechRecognizer;

    /**
     * Whether the backend accepts the WithIdentification calls. When false, those methods fall
     * back to plain stop, cancel, destroy or writeAudio and drop the param string.
     */
    private final boolean isAsrSupportInterfaceWithParam;

    /**
     * Fixed at construction; decides which of the two client fields every method reads.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * 构造函数
     */
    public SpeechRecognizerImpl(Context context) {
        // This check runs first because its result is an input to the capability check on the next
        // line.
        isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "voice");
        isAsrSupportInterfaceWithParam = PluginUtils.isAsrSupportInterfaceWithParam(context, isVoiceEngineAvailable);
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        LogUtil.info(TAG, "isAsrSupportInterfaceWithParam: " + isAsrSupportInterfaceWithParam);
        // Exactly one client is built here; the other field keeps its default null, which is why
        // each method checks only the client of its own branch.
        if (isVoiceEngineAvailable) {
            voiceEngineSpeechRecognizer = new VoiceEngineRecognizerWrapper(context);
        } else {
            aipluginSpeechRecognizer = new VoiceRecognizerClient(context);
        }
    }

    /**
     * Connects the chosen backend and reports through listener. The listener may be called right
     * away on this thread, with onError(1007) when there is no connection or onInited when the
     * connection is already initialised, or later through the callback stored on the client.
     */
    @Override
    public void init(Map<String, String> initParams, SpeechRecognizerListener listener) {
        LogUtil.info(TAG, "init: " + isVoiceEngineAvailable + ", with param: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            VoiceEngineRecognizerWrapper client = voiceEngineSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // Relays every backend event to listener. The three result events copy result type,
            // partial text, final text, error code and message into a fresh local
            // SpeechRecognizerResult, so callers never receive the backend's own result class.
            VoiceEngineRecognitionCallback callback = new VoiceEngineRecognitionCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    LogUtil.error(TAG, "onError: " + errorCode);
                    listener.onError(errorCode, errorMsg);
                }

                @Override
                public void onInited() {
                    LogUtil.info(TAG, "onInited");
                    listener.onInited();
                }

                @Override
                public void onPartialResult(com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult partialResults) {
                    SpeechRecognizerResult result = new SpeechRecognizerResult();
                    // In this branch the db field is filled from the backend's result type; the
                    // plugin branch fills it from the sound level instead.
                    result.setDb(partialResults.getResultType());
                    result.setPartialResult(partialResults.getPartialResult());
                    result.setFinalResult(partialResults.getFinalResult());
                    result.setErrorCode(partialResults.getErrorCode());
                    result.setMsg(partialResults.getMsg());
                    listener.onPartialResult(result);
                }

                @Override
                public void onResult(com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult results) {
                    LogUtil.info(TAG, "onResult");
                    SpeechRecognizerResult result = new SpeechRecognizerResult();
                    result.setDb(results.getResultType());
                    result.setPartialResult(results.getPartialResult());
                    result.setFinalResult(results.getFinalResult());
                    result.setErrorCode(results.getErrorCode());
                    result.setMsg(results.getMsg());
                    listener.onResult(result);
                }

                @Override
                public void onRmsChanged(com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult results) {
                    SpeechRecognizerResult result = new SpeechRecognizerResult();
                    result.setDb(results.getResultType());
                    result.setPartialResult(results.getPartialResult());
                    result.setFinalResult(results.getFinalResult());
                    result.setErrorCode(results.getErrorCode());
                    result.setMsg(results.getMsg());
                    listener.onRmsChanged(result);
                }

                @Override
                public void onSpeechEnd() {
                    LogUtil.info(TAG, "onSpeechEnd");
                    listener.onSpeechEnd();
                }

                // The Bundle is dropped and the listener gets no call, so onSpeechEnd alone marks
                // the end of speech for callers of this adapter.
                @Override
                public void onSpeechEndWithParam(Bundle data) {
                    // 不转发给上层监听
                }

                @Override
                public void onSpeechStart() {
                    LogUtil.info(TAG, "onSpeechStart");
                    listener.onSpeechStart();
                }

                @Override
                public void onStart() {
                    LogUtil.info(TAG, "onStart");
                    listener.onStart();
                }
            };
            SdkLog.logInfo("SpeechRecognizerImpl", "init called");
            // With no engine connection the caller receives onError(1007) synchronously, and
            // nothing is stored on the client.
            if (client.engineConnection == null) {
                callback.onError(1007, "init call dead aiengine");
            } else {
                VoiceEngineConnectionState state = client.connectionState;
                // An already-initialised connection is reported at once without reconnecting. A
                // second init therefore neither installs the new callback nor reads initParams,
                // and earlier events keep going to the first listener's wrapper.
                if (state != null && state.inited) {
                    SdkLog.logInfo("SpeechRecognizerImpl", "already init");
                    callback.onInited();
                } else {
                    // asr_mode 与 engineType 保持一致
                    if (initParams.containsKey("asr_mode") || initParams.containsKey("engineType")) {
                        String mode = initParams.get(initParams.containsKey("asr_mode") ? "asr_mode" : "engineType");
                        initParams.put(initParams.containsKey("asr_mode") ? "engineType" : "asr_mode", mode);
                    }
                    String binderName;
                    // Maps engineType to a binder name: normal gives asr_binder, keyword gives
                    // keyword_binder, command gives command_binder. A key mapped to null matches
                    // none of these and counts as unknown, while a missing key falls through to
                    // asr_binder.
                    if (initParams.containsKey("engineType")) {
                        String engineType = initParams.get("engineType");
                        if ("normal".equals(engineType)) {
                            binderName = "asr_binder";
                        } else if ("keyword".equals(engineType)) {
                            binderName = "keyword_binder";
                        } else if ("command".equals(engineType)) {
                            binderName = "command_binder";
                        } else {
                            // For an unknown type init stops after logging. The listener gets
                            // neither onError nor onInited, and the client keeps whatever binder
                            // name, callback and params it had before.
                            SdkLog.logError("SpeechRecognizerImpl",
                                    "engine type is unknown, please check and retry.");
                            return;
                        }
                    } else {
                        binderName = "asr_binder";
                    }
                    // The binder name, callback and params are stored on the client before
                    // connect. connect itself is passed only the binder name and the client's
                    // serviceConnection.
                    client.binderName = binderName;
                    SdkLog.logInfo("SpeechRecognizerImpl", "binder name = " + client.binderName);
                    client.callback = callback;
                    client.params = initParams;
                    client.engineConnection.connect(client.binderName, client.serviceConnection);
                }
            }
        } else {
            VoiceRecognizerClient client = aipluginSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // Same relay as the voice-engine branch, minus onSpeechEndWithParam, with db taken
            // from the result's sound level.
            SpeechRecognitionListener listener1 = new SpeechRecognitionListener() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    LogUtil.error(TAG, "onError: " + errorCode);
                    listener.onError(errorCode, errorMsg);
                }

                @Override
                public void onInited() {
                    LogUtil.info(TAG, "onInited");
                    listener.onInited();
                }

                @Override
                public void onPartialResult(
                        com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult partialResults) {
                    SpeechRecognizerResult result = new SpeechRecognizerResult();
                    result.setDb(partialResults.getSoundLevel());
                    result.setPartialResult(partialResults.getPartialResult());
                    result.setFinalResult(partialResults.getFinalResult());
                    result.setErrorCode(partialResults.getErrorCode());
                    result.setMsg(partialResults.getMsg());
                    listener.onPartialResult(result);
                }

                @Override
                public void onResult(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult results) {
                    LogUtil.info(TAG, "onResult");
                    SpeechRecognizerResult result = new SpeechRecognizerResult();
                    result.setDb(results.getSoundLevel());
                    result.setPartialResult(results.getPartialResult());
                    result.setFinalResult(results.getFinalResult());
                    result.setErrorCode(results.getErrorCode());
                    result.setMsg(results.getMsg());
                    listener.onResult(result);
                }

                @Override
                public void onRmsChanged(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult results) {
                    SpeechRecognizerResult result = new SpeechRecognizerResult();
                    result.setDb(results.getSoundLevel());
                    result.setPartialResult(results.getPartialResult());
                    result.setFinalResult(results.getFinalResult());
                    result.setErrorCode(results.getErrorCode());
                    result.setMsg(results.getMsg());
                    listener.onRmsChanged(result);
                }

                @Override
                public void onSpeechEnd() {
                    LogUtil.info(TAG, "onSpeechEnd");
                    listener.onSpeechEnd();
                }

                @Override
                public void onSpeechStart() {
                    LogUtil.info(TAG, "onSpeechStart");
                    listener.onSpeechStart();
                }

                @Override
                public void onStart() {
                    LogUtil.info(TAG, "onStart");
                    listener.onStart();
                }
            };
            SdkLog.logInfo("SpeechRecognizerImpl", "init called");
            AsrEngineConnection connection = client.serviceBinder;
            if (connection == null) {
                // Same guard as the voice-engine branch: a missing serviceBinder yields
                // onError(1007) immediately.
                listener1.onError(1007, "init call dead aiengine");
            } else {
                AiPluginConnectionState state = client.sessionHolder;
                // As in the other branch, an initialised session is reported at once, and the new
                // listener and params are not stored.
                if (state != null && state.inited) {
                    SdkLog.logInfo("SpeechRecognizerImpl", "already init");
                    listener1.onInited();
                } else {
                    // No asr_mode or engineType handling happens here; initParams is stored
                    // unchanged, and the connection is opened with a fixed numeric argument and
                    // the client's connection object.
                    client.listener = listener1;
                    client.params = initParams;
                    connection.connect(265216, client.connection);
                }
            }
        }
    }

    /**
     * Delegates entirely to the active client's destroy. Unlike destroyWithIdentification, this
     * method clears no client fields itself.
     */
    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            VoiceEngineRecognizerWrapper client = voiceEngineSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            client.destroy();
        } else {
            VoiceRecognizerClient client = aipluginSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG,"client not inited");
                return;
            }
            client.destroy();
        }
    }

    /**
     * initParams is passed to the recognizer unchanged; isAsrSupportInterfaceWithParam appears
     * here only in the log line.
     */
    @Override
    public void startRecognize(Map<String, String> initParams) {
        LogUtil.info(TAG, "startRecognize: " + isVoiceEngineAvailable + ", with param: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            VoiceEngineRecognizerWrapper client = voiceEngineSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG,"client not inited");
                return;
            }
            SdkLog.logInfo("SpeechRecognizerImpl", "startRecognize called");
            RemoteSpeechRecognizer recognizer = client.recognizer;
            // A null recognizer, as left by destroyWithIdentification, only produces a log entry.
            // No error reaches the listener, so the caller is not told that recognition never
            // started.
            if (recognizer != null) {
                recognizer.startRecognize(initParams);
            } else {
                SdkLog.logError("SpeechRecognizerImpl", "startRecognize error");
            }
        } else {
            VoiceRecognizerClient client = aipluginSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            SdkLog.logInfo("SpeechRecognizerImpl", "startRecognize called");
            AiPluginConnectionState state = client.sessionHolder;
            // Only the plugin branch guards against a second start: when the session holder
            // reports speech already started, the call is ignored with a warning and the new
            // initParams are discarded.
            if (state != null && state.speechStarted) {
                SdkLog.logWarn("SpeechRecognizerImpl", "already start recognize");
            } else {
                AIpluginAsrProxy recognizer = client.aiEngine;
                if (recognizer != null) {
                    recognizer.startRecognize(initParams);
                } else {
                    SdkLog.logError("SpeechRecognizerImpl", "startRecognize error");
                }
            }
        }
    }

    /**
     * Plain delegation to the active client, which does its own recognizer lookup. startRecognize,
     * by contrast, reads the recognizer here.
     */
    @Override
    public void stopRecognize() {
        LogUtil.info(TAG, "stopRecognize: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            VoiceEngineRecognizerWrapper client = voiceEngineSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            client.stopRecognize();
        } else {
            VoiceRecognizerClient client = aipluginSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            client.stopRecognize();
        }
    }

    /**
     * Plain delegation like stopRecognize; the capability flag is only logged and plays no part in
     * the call.
     */
    @Override
    public void cancelRecognize() {
        LogUtil.info(TAG, "cancelRecognize: " + isVoiceEngineAvailable + ", with param: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            VoiceEngineRecognizerWrapper client = voiceEngineSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            client.cancelRecognize();
        } else {
            VoiceRecognizerClient client = aipluginSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            client.cancelRecognize();
        }
    }

    /**
     * params are forwarded unchanged. With no recognizer the update is lost, apart from a log
     * entry.
     */
    @Override
    public void updateLexicon(Map<String, String> params) {
        LogUtil.info(TAG,
                "updateLexicon: " + isVoiceEngineAvailable + ", with param: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            VoiceEngineRecognizerWrapper client = voiceEngineSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            SdkLog.logInfo("SpeechRecognizerImpl", "update lexicon called");
            RemoteSpeechRecognizer recognizer = client.recognizer;
            if (recognizer != null) {
                recognizer.updateLexicon(params);
            } else {
                SdkLog.logError("SpeechRecognizerImpl", "update lexicon error");
            }
        } else {
            VoiceRecognizerClient client = aipluginSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            SdkLog.logInfo("SpeechRecognizerImpl", "update lexicon called");
            AIpluginAsrProxy recognizer = client.aiEngine;
            if (recognizer != null) {
                recognizer.updateLexicon(params);
            } else {
                SdkLog.logError("SpeechRecognizerImpl", "update lexicon error");
            }
        }
    }

    /**
     * Unlike the other methods, nothing is logged on entry. data, offset and length go to the
     * recognizer without any bounds check in this class.
     */
    @Override
    public void writeAudio(byte[] data, int offset, int length) {
        if (isVoiceEngineAvailable) {
            VoiceEngineRecognizerWrapper client = voiceEngineSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            RemoteSpeechRecognizer recognizer = client.recognizer;
            if (recognizer != null) {
                recognizer.writeAudio(data, offset, length);
            } else {
                SdkLog.logError("SpeechRecognizerImpl", "writeAudio error");
            }
        } else {
            VoiceRecognizerClient client = aipluginSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            AIpluginAsrProxy recognizer = client.aiEngine;
            if (recognizer != null) {
                recognizer.writeAudio(data, offset, length);
            } else {
                SdkLog.logError("SpeechRecognizerImpl", "writeAudio error");
            }
        }
    }

    /**
     * data must be non-null, since its length is read for the log before the client is even
     * checked.
     */
    @Override
    public void writeAudioOnFailed(byte[] data, boolean hasSpeechStart) {
        LogUtil.info(TAG, "writeAudioOnFailed: " + data.length);
        if (isVoiceEngineAvailable) {
            VoiceEngineRecognizerWrapper client = voiceEngineSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (client.recognizer == null) {
                SdkLog.logError("SpeechRecognizerImpl", "writeAudioOnFailed error");
            }
        } else {
            VoiceRecognizerClient client = aipluginSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG,"client not inited");
                return;
            }
            if (client.aiEngine == null) {
                SdkLog.logError("SpeechRecognizerImpl", "writeAudioOnFailed error");
            }
        }
    }

    /**
     * With support, the voice-engine path calls the recognizer directly, while the plugin path
     * hands param to the client. Without support, both paths call the plain stopRecognize and
     * param is dropped.
     */
    @Override
    public void stopRecognizeWithIdentification(String param) {
        if (isVoiceEngineAvailable) {
            VoiceEngineRecognizerWrapper client = voiceEngineSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (!isAsrSupportInterfaceWithParam) {
                client.stopRecognize();
                return;
            }
            SdkLog.logInfo("SpeechRecognizerImpl", "stopRecognize with parameters called");
            RemoteSpeechRecognizer recognizer = client.recognizer;
            if (recognizer != null) {
                recognizer.stopRecognizeWithIdentification(param);
            } else {
                SdkLog.logError("SpeechRecognizerImpl", "stopRecognize with parameters error");
            }
        } else {
            VoiceRecognizerClient client = aipluginSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (!isAsrSupportInterfaceWithParam) {
                client.stopRecognize();
                return;
            }
            client.stopRecognizeWithIdentification(param);
        }
    }

    /**
     * Mirrors stopRecognizeWithIdentification: a direct recognizer call or a client call when
     * supported, and plain cancelRecognize without param otherwise.
     */
    @Override
    public void cancelRecognizeWithIdentification(String param) {
        if (isVoiceEngineAvailable) {
            VoiceEngineRecognizerWrapper client = voiceEngineSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (!isAsrSupportInterfaceWithParam) {
                client.cancelRecognize();
                return;
            }
            SdkLog.logInfo("SpeechRecognizerImpl", "cancelRecognize with parameters called");
            RemoteSpeechRecognizer recognizer = client.recognizer;
            if (recognizer != null) {
                recognizer.cancelRecognizeWithIdentification(param);
            } else {
                SdkLog.logError("SpeechRecognizerImpl", "cancelRecognize with parameters error");
            }
        } else {
            VoiceRecognizerClient client = aipluginSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (!isAsrSupportInterfaceWithParam) {
                client.cancelRecognize();
                return;
            }
            client.cancelRecognizeWithIdentification(param);
        }
    }

    /**
     * Without support, this behaves like destroy. With support, the voice-engine path tears the
     * client down itself in order: recognizer, engine connection, service connection, connection
     * state, then callback. Afterwards engineConnection is null, so a later init on this object
     * gets onError(1007) instead of reconnecting.
     */
    @Override
    public void destroyWithIdentification(String param) {
        if (isVoiceEngineAvailable) {
            VoiceEngineRecognizerWrapper client = voiceEngineSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (!isAsrSupportInterfaceWithParam) {
                client.destroy();
                return;
            }
            SdkLog.logInfo("SpeechRecognizerImpl", "destroy with parameters called");
            RemoteSpeechRecognizer recognizer = client.recognizer;
            if (recognizer != null) {
                recognizer.destroyWithIdentification(param);
                // Clearing the field makes later start, write, lexicon and stop-with-parameter
                // calls log an error instead of reaching the destroyed recognizer.
                client.recognizer = null;
            }
            VoiceEngineServiceConnector connection = client.engineConnection;
            if (connection != null) {
                // The connector is released before its field is nulled. A repeated call finds null
                // and skips the release.
                connection.release();
                client.engineConnection = null;
            }
            client.serviceConnection = null;
            VoiceEngineConnectionState state = client.connectionState;
            if (state != null) {
                // The binder reference on the state object is dropped before the state itself is
                // detached from the client.
                if (state.binder != null) {
                    state.binder = null;
                }
                client.connectionState = null;
            }
            client.callback = null;
        } else {
            VoiceRecognizerClient client = aipluginSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (!isAsrSupportInterfaceWithParam) {
                client.destroy();
                return;
            }
            // The plugin path leaves the whole teardown to the client.
            client.destroyWithIdentification(param);
        }
    }

    /**
     * Without support, both paths fall back to writeAudio with the same buffer, and param is
     * dropped.
     */
    @Override
    public void writeAudioWithIdentification(byte[] data, int offset, int length, String param) {
        if (isVoiceEngineAvailable) {
            VoiceEngineRecognizerWrapper client = voiceEngineSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            RemoteSpeechRecognizer recognizer = client.recognizer;
            // The recognizer is read once before the capability check, so both the fallback and
            // the parameterised write use the same reference.
            if (!isAsrSupportInterfaceWithParam) {
                if (recognizer != null) {
                    recognizer.writeAudio(data, offset, length);
                } else {
                    SdkLog.logError("SpeechRecognizerImpl", "writeAudio error");
                }
                return;
            }
            if (recognizer != null) {
                recognizer.writeAudioWithIdentification(data, offset, length, param);
            } else {
                SdkLog.logError("SpeechRecognizerImpl", "writeAudio with parameters error");
            }
        } else {
            VoiceRecognizerClient client = aipluginSpeechRecognizer;
            if (client == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (!isAsrSupportInterfaceWithParam) {
                AIpluginAsrProxy recognizer = client.aiEngine;
                if (recognizer != null) {
                    recognizer.writeAudio(data, offset, length);
                } else {
                    SdkLog.logError("SpeechRecognizerImpl", "writeAudio error");
                }
                return;
            }
            // With support, the plugin path hands the write to the client, which does its own
            // recognizer lookup.
            client.writeAudioWithIdentification(data, offset, length, param);
        }
    }
}
