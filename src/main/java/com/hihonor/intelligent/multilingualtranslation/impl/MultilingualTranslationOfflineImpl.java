/*
 * Runs offline speech recognition and translation by binding to a plugin service in another
 * package through a VoiceEngineConnector and calling its engineWrapper. Initialization is
 * asynchronous: the first start() moves initState from NONE to INITIALIZING and binds the service.
 * The listener's onInited then sets INITIALIZED and starts recognition, later start() calls go
 * straight to the engine, and a start() made while INITIALIZING is only logged. start() copies
 * request fields into four reused bundles: init parameters, start parameters, write defaults, and
 * a businessId-only bundle used by cancel, stop and close. Engine callbacks become
 * SpeechRecognizerResult events typed asr_partial, asr_final, ast_partial, ast_final or lid.
 * isRunning is set by onStarted and onUpdated and cleared by error, stop, cancel and close.
 */
package com.hihonor.intelligent.multilingualtranslation.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.intellianalytics.utils.terminal.AppUtil;
import com.hihonor.intelligent.asr.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.voicekit.VoiceKitContext;
import com.hihonor.voicekit.multilingualtranslation.remote.Result;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.SdkLog;
import unnamed.TextUtils2;
import unnamed.TranslationListener2;
import unnamed.VoiceEngineConnector;

public class MultilingualTranslationOfflineImpl implements SpeechRecognizer {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(MultilingualTranslationOfflineImpl.class);

    /**
     * 初始值
     */
    private static final int INIT_STATE_NONE = 0;

    /**
     * 初始化第一次请求ok，初始化中
     */
    private static final int INIT_STATE_INITIALIZING = 1;

    /**
     * 初始化ok，可以请求
     */
    private static final int INIT_STATE_INITIALIZED = 2;


    /**
     * 标记是否已启动
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * 标识初始化状态,NONE,INITIALIZING,INITIALIZED
     */
    private final AtomicInteger initState = new AtomicInteger(INIT_STATE_NONE);

    /**
     * 初始化参数
     */
    private Bundle initParamsBundle = new Bundle();
    /**
     * 业务请求参数
     */
    private Bundle startParamsBundle = new Bundle();

    /**
     * write的默认参数
     */
    private Bundle writeParamsBundle = new Bundle();
    /**
     * 其他场景使用的参数
     */
    private Bundle otherParamsBundle = new Bundle();

    /**
     * Null when no context was available at construction or after close(); start() creates a new
     * one in both cases, and every other operation does nothing while it is null.
     */
    private VoiceEngineConnector multilingualTranslationOffline;

    /**
     * 构造方法
     */
    public MultilingualTranslationOfflineImpl(RequestParams requestParams) {
        // requestParams is not read. A missing context here is not fatal, because start() tries to
        // get the context again.
        Context context = VoiceKitContext.getInstance().getContext();
        if (context != null) {
            multilingualTranslationOffline = new VoiceEngineConnector(context);
        } else {
            LOG.warn("context is null, maybe not init");
        }
    }

    private TranslationListener2 getMultilingualTranslationListener(Bundle recognizeParams,
            EventListener<SpeechRecognizerResult> eventListener) {
        // Each start() builds a new listener, but initOnEngine is the only place in this class
        // that gives one to the connector, so callbacks go to the eventListener of the start()
        // call that triggered initialization.
        return new TranslationListener2() {
            @Override
            public void onBeginningOfSpeech(int i, int i1) {
                LOG.info("onBeginningOfSpeech");
            }

            @Override
            public void onCancel() {
                LOG.info("onCancel");
            }

            @Override
            public void onEndofSpeech(int i, int i1) {
                LOG.info("onEndofSpeech");
            }

            @Override
            public void onInited() {
                LOG.info("onInited");
                // INITIALIZED is set before the deferred start, so any start() that runs after
                // this goes directly to the engine instead of waiting.
                initState.set(INIT_STATE_INITIALIZED);
                if (recognizeParams != null) {
                    // recognizeParams is the shared startParamsBundle object, so the engine starts
                    // with the values of the most recent start(), even one that arrived while
                    // binding was in progress.
                    getSpeechRecognizer().ifPresent(recognizer -> startOnEngine(recognizeParams, recognizer));
                }
            }

            @Override
            public void onAsrResult(Result result) {
                LOG.info("onAsrResult");
                int code = result.getErrorCode();
                // Offset, duration and lid are copied only for final results; partial results
                // leave offset and duration unset.
                int offset = 0;
                int duration = 0;
                boolean end = result.isAsrEnd();
                String text = result.getAsrResult();
                String lid = result.getLid();
                String msg = result.getMsg();
                SpeechRecognizerResult speechRecognizerResult = new SpeechRecognizerResult();
                // The engine's integer code is sent as a string, e.g. 0 becomes "0".
                speechRecognizerResult.setCode(String.valueOf(code));
                if (end) {
                    speechRecognizerResult.setResultType("asr_final");
                    offset = result.getOffset();
                    duration = result.getDuration();
                    speechRecognizerResult.setOffset(offset);
                    speechRecognizerResult.setDuration(duration);
                    speechRecognizerResult.setLid(lid);
                } else {
                    speechRecognizerResult.setResultType("asr_partial");
                }

                speechRecognizerResult.setMessage(msg);
                speechRecognizerResult.setText(text);
                eventListener.onEvent(speechRecognizerResult);
            }

            @Override
            public void onAstResult(Result result) {
                LOG.info("onAstResult");
                int code = result.getErrorCode();
                boolean end = result.isAstEnd();
                String text = result.getAstResult();
                String msg = result.getMsg();
                SpeechRecognizerResult speechRecognizerResult = new SpeechRecognizerResult();
                speechRecognizerResult.setCode(String.valueOf(code));
                if (end) {
                    speechRecognizerResult.setResultType("ast_final");
                } else {
                    speechRecognizerResult.setResultType("ast_partial");
                }
                speechRecognizerResult.setMessage(msg);
                speechRecognizerResult.setText(text);
                eventListener.onEvent(speechRecognizerResult);
            }

            @Override
            public void onError(int i, String text) {
                LOG.error("onFailure");
                // Every engine error is reported with code 2 whatever i is. For example,
                // onError(1007, "bind service failed") reaches the caller as code 2 with message
                // "error code: 2 , bind service failed".
                String lsmExceptionCode = "2";
                String msg = String.format(Locale.ROOT, "error code: %s , %s",
                        lsmExceptionCode, text);
                // An error before onInited means init did not complete, so the next start() binds
                // again.
                initState.compareAndSet(INIT_STATE_INITIALIZING, INIT_STATE_NONE);
                eventListener.onError(Integer.parseInt(lsmExceptionCode), msg);
                // isRunning is cleared only after the caller has been notified.
                isRunning.set(false);
            }

            @Override
            public void onLanguageIdentification(String text, int i) {
                LOG.debug("onLanguageIdentification");
                SpeechRecognizerResult speechRecognizerResult = new SpeechRecognizerResult();
                // Language identification results are always reported with code "0" and type
                // "lid"; the integer argument is not passed on.
                speechRecognizerResult.setCode("0");
                speechRecognizerResult.setResultType("lid");
                speechRecognizerResult.setText(text);
                eventListener.onEvent(speechRecognizerResult);
            }

            @Override
            public void onStarted() {
                LOG.debug("onStarted");
                // isRunning turns true only when the engine confirms the start, not when start()
                // is called.
                isRunning.set(true);
                SpeechRecognizerResult infoEvent = new SpeechRecognizerResult();
                infoEvent.setCode("0");
                infoEvent.setMessage("Connect Success");
                eventListener.onEvent(infoEvent);
            }

            @Override
            public void onStop() {
                LOG.info("onStop");
            }

            @Override
            public void onUpdated() {
                LOG.debug("onUpdated");
                // A confirmed update also marks the recognizer as running, even if it was stopped
                // before.
                isRunning.set(true);
                SpeechRecognizerResult infoEvent = new SpeechRecognizerResult();
                infoEvent.setCode("0");
                infoEvent.setMessage("Update Success");
                eventListener.onEvent(infoEvent);
            }
        };
    }

    /**
     * 获取引擎
     *
     * @return 引擎对象
     */
    private Optional<VoiceEngineConnector> getSpeechRecognizer() {
        // Wrapping the connector lets every operation skip the engine when it is null, for example
        // after close().
        return Optional.ofNullable(multilingualTranslationOffline);
    }


    /**
     * 取消引擎识别
     */
    private void cancelEngine(VoiceEngineConnector connector) {
        // cancel, stop and close all use otherParamsBundle, which holds only the businessId from
        // the last start(); before any start() it is empty.
        Bundle params = otherParamsBundle;
        // With no engineWrapper the call is only logged, and no error reaches the caller's
        // listener.
        if (connector.engineWrapper != null) {
            connector.engineWrapper.cancel(params);
        } else {
            SdkLog.logError("MultilingualTranslationOfflineImpl", "cancelTranslation error");
        }
    }


    /**
     * 停止引擎识别
     */
    private void stopEngine(VoiceEngineConnector connector) {
        Bundle params = otherParamsBundle;
        if (connector.engineWrapper != null) {
            connector.engineWrapper.stop(params);
        } else {
            SdkLog.logError("MultilingualTranslationOfflineImpl", "stopTranslation error");
        }
    }

    /**
     * 更新引擎动态参数
     *
     * @param updateParams 动态参数
     */
    private static void updateEngine(Bundle updateParams, VoiceEngineConnector connector) {
        if (connector.engineWrapper != null) {
            connector.engineWrapper.update(updateParams);
        } else {
            SdkLog.logError("MultilingualTranslationOfflineImpl", "updateEngine error");
        }
    }

    /**
     * 向引擎写入音频数据和参数
     *
     * @param options 音频数据和参数
     */
    private static void writeEngine(Bundle options, byte[] pcmData,
            VoiceEngineConnector connector) {
        if (connector.engineWrapper != null) {
            connector.engineWrapper.write(options, pcmData);
        } else {
            SdkLog.logError("MultilingualTranslationOfflineImpl", "writeAudio error");
        }
    }

    /**
     * 取消语音识别
     */
    @Override
    public void cancel() {
        LOG.info("cancel Recognize");
        // isRunning is cleared right away, without waiting for the engine to confirm the cancel.
        isRunning.set(false);
        getSpeechRecognizer().ifPresent(t -> cancelEngine(t));
    }

    /**
     * 关闭语音识别，释放资源等
     */
    @Override
    public void close() {
        LOG.info("close action");
        isRunning.set(false);
        // closeEngine runs before the field is cleared, so it still gets the connector to destroy
        // and unbind.
        getSpeechRecognizer().ifPresent(t -> closeEngine(t));
        multilingualTranslationOffline = null;
        // Going back to NONE with a null connector makes the next start() build a new connector
        // and bind again, with a fresh listener.
        initState.set(INIT_STATE_NONE);
    }

    @Override
    public void delete(String s, EventListener<ExecuteResult> executeResultEventListener) {
        LOG.info("asr delete");
        if (executeResultEventListener != null) {
            // Deletion is not supported: a non-null listener gets code 8, and a null one gets
            // nothing.
            executeResultEventListener.onError(8, "not support method");
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    /**
     * 停止语音识别
     */
    @Override
    public void stop() {
        LOG.info("stop Recognize");
        isRunning.set(false);
        getSpeechRecognizer().ifPresent(t -> stopEngine(t));
    }

    /**
     * 更新语音识别动态参数
     *
     * @param params 动态参数
     */
    @Override
    public void update(Bundle params) {
        LOG.info("update");
        if (params == null) {
            LOG.error("params is null, not update");
            return;
        }
        // A missing or empty businessId is filled from the last init parameters. For example, {}
        // becomes {businessId: "b1"} if the last start() used b1. The caller's bundle is changed
        // in place.
        String businessId = params.getString("businessId", "");
        if ("".equals(businessId)) {
            params.putString("businessId", initParamsBundle.getString("businessId", ""));
        }
        getSpeechRecognizer().ifPresent(recognizer -> updateEngine(params, recognizer));
    }


    /**
     * 向引擎写入数据
     *
     * @param params 写入参数，包含识别音频标识、是否是最后一段等
     * @param data   音频数据流
     */
    @Override
    public void write(Bundle params, byte[] data) {
        LOG.debug("write with params");
        // Only the audio is checked for null; params is passed to the engine as given.
        if (data == null) {
            LOG.error("writePcm bytes is null");
            return;
        }
        getSpeechRecognizer().ifPresent(recognizer -> writeEngine(params, data, recognizer));
    }


    /**
     * 向引擎写入数据
     *
     * @param data 音频数据流
     */
    @Override
    public void write(byte[] data) {
        LOG.debug("MultilingualTranslationOfflineImpl use this with default params");
        // The defaults hold businessId and isNearEnd from the last start(); before any start() the
        // bundle is empty.
        write(writeParamsBundle, data);
    }


    /**
     * 语音识别
     *
     * @param speechRecognizeRequest SpeechRecognizerRequest类 入参，
     * @param eventListener          回调事件
     */
    @Override
    public void start(SpeechRecognizerRequest speechRecognizeRequest,
            EventListener<SpeechRecognizerResult> eventListener) {
        // 如果未设置监听器，则直接退出
        LOG.info("asr start");
        // With no listener there is nowhere to report an error, so the call just returns. A null
        // request is reported with code 4.
        if (eventListener == null) {
            LOG.error("EventListener is null");
            return;
        }

        if (speechRecognizeRequest == null) {
            LOG.error("speechRecognizeRequest is null");
            eventListener.onError(4, "speechRecognizeRequest is null");
            return;
        }
        // 构建引擎
        if (multilingualTranslationOffline == null) {
            Context context = VoiceKitContext.getInstance().getContext();
            if (context == null) {
                eventListener.onError(4, "context is null");
                return;
            }
            multilingualTranslationOffline = new VoiceEngineConnector(context);
        }

        // 转换参数
        toRecognizeParamsBundle(speechRecognizeRequest);
        // 获取speechRecognizer对象，并启动语音识别
        TranslationListener2 listener = getMultilingualTranslationListener(startParamsBundle,
                eventListener);

        // The state is read once and then branches: NONE marks INITIALIZING and binds, INITIALIZED
        // starts at once, and INITIALIZING only logs. A start() during binding is not queued, but
        // its parameters still apply because onInited reads the shared start bundle.
        int initState = this.initState.get();
        if (initState == INIT_STATE_NONE) {
            this.initState.set(INIT_STATE_INITIALIZING);
            // 初始化
            getSpeechRecognizer().ifPresent(t -> initOnEngine(initParamsBundle, listener, t));
        } else if (initState == INIT_STATE_INITIALIZED) {
            // 开始识别
            getSpeechRecognizer().ifPresent(t -> startOnEngine(startParamsBundle, t));
        } else {
            LOG.info("waiting init");
        }
    }

    private void toRecognizeParamsBundle(SpeechRecognizerRequest speechRecognizeRequest) {

        // The package name is added only when it is neither null nor empty.
        String packageName = AppUtil.getCurrentPkgName(VoiceKitContext.getInstance().getContext());
        if (!"".equals(packageName) && packageName != null) {
            initParamsBundle.putString("pkgName", packageName);
        }
        initParamsBundle.putString("engineType", speechRecognizeRequest.getEngineType());
        initParamsBundle.putString("businessId", speechRecognizeRequest.getBusinessId());
        // Init parameters carry pkgName, engineType and businessId only; the language and mode
        // settings go into the start bundle.
        LOG.info(TextUtils2.newBuilder("initParamsBundle:").append(initParamsBundle.toString()).toString());

        startParamsBundle.putString("audioLink", speechRecognizeRequest.getAudioLink());
        startParamsBundle.putString("updateType", speechRecognizeRequest.getUpdateType());
        startParamsBundle.putString("engineType", speechRecognizeRequest.getEngineType());
        // translateMode is stored as an int, and the other start fields as strings.
        startParamsBundle.putInt("translateMode", speechRecognizeRequest.getTranslateMode());
        startParamsBundle.putString("localLanguage", speechRecognizeRequest.getLocalLanguage());
        startParamsBundle.putString("remoteLanguage", speechRecognizeRequest.getRemoteLanguage());
        startParamsBundle.putString("businessId", speechRecognizeRequest.getBusinessId());
        LOG.info("startParamsBundle:" + startParamsBundle.toString());

        otherParamsBundle.putString("businessId", speechRecognizeRequest.getBusinessId());
        LOG.info("otherParamsBundle:" + otherParamsBundle.toString());

        writeParamsBundle.putString("businessId", speechRecognizeRequest.getBusinessId());
        // These defaults are used by write(byte[]); write(Bundle, byte[]) bypasses them.
        writeParamsBundle.putBoolean("isNearEnd", speechRecognizeRequest.isNearEnd());
        LOG.info("writeParamsBundle:" + writeParamsBundle.toString());
    }

    /**
     * 开启引擎识别
     */
    private static void startOnEngine(Bundle params, VoiceEngineConnector connector) {
        // Without an engineWrapper, recognition is not started and the call is only logged.
        if (connector.engineWrapper != null) {
            connector.engineWrapper.start(params);
        } else {
            SdkLog.logError("MultilingualTranslationOfflineImpl", "startTranslation error");
        }
    }

    /**
     * 初始化方法，绑定引擎服务
     *
     * @param initParams 初始化参数
     */
    private static void initOnEngine(Bundle initParams, TranslationListener2 listener,
            VoiceEngineConnector connector) {
        // A null connector or listener throws NullPointerException before any binding starts.
        Objects.requireNonNull(connector);

        // 绑定引擎服务
        SdkLog.logInfo("nc1", "init called");
        Objects.requireNonNull(listener);
        // The connector's requestId is always "lsm_binder", whatever the request is.
        connector.requestId = "lsm_binder";
        SdkLog.logInfo("MultilingualTranslationOfflineImpl", TextUtils2.newBuilder("binder name = ")
                .append(connector.requestId).toString());

        // The connector keeps the listener as errorCallback and the init bundle as options; both
        // are set before bindService is called.
        connector.errorCallback = listener;
        connector.options = initParams;

        Intent intent = new Intent();
        // The intent names an explicit component in the engine package, so only that service is
        // bound.
        ComponentName componentName = new ComponentName("com.hihonor.voiceengine",
                "com.hihonor.voiceengine.plugin.LsmPluginService");
        intent.setComponent(componentName);

        Context context = connector.context;
        // Reported as 1007 through the listener, whose onError sets initState back to NONE, sends
        // code 2 to the caller and clears isRunning, so the next start() tries again.
        if (context == null) {
            listener.onError(1007, "context is null, return.");
            return;
        }
        // BIND_AUTO_CREATE creates the service if needed. A false result is reported through the
        // listener.
        boolean bindSuccess = context.bindService(intent, connector.serviceConnection,
                Context.BIND_AUTO_CREATE);
        // The logged result only says whether binding was accepted; readiness is signalled later
        // through onInited.
        SdkLog.logInfo("MultilingualTranslationOfflineImpl", "binder service res = " + bindSuccess);
        if (!bindSuccess) {
            listener.onError(1007, "bind service failed");
        }
    }

    /**
     * 关闭引擎 解除绑定
     */
    private void closeEngine(VoiceEngineConnector connector) {

        Bundle params = otherParamsBundle;
        if (connector.engineWrapper != null) {
            // The wrapper is destroyed and then set to null, so later stop, cancel, update or
            // write calls on this connector only log.
            connector.engineWrapper.destroy(params);
            connector.engineWrapper = null;
        }
        // Unbinding happens only when both the context and the connection exist.
        if (connector.context != null && connector.serviceConnection != null) {
            connector.context.unbindService(connector.serviceConnection);
        }
        if (connector.sessionHelper != null) {
            // The session helper's listener is cleared before the helper itself.
            if (connector.sessionHelper.listener != null) {
                connector.sessionHelper.listener = null;
            }
            connector.sessionHelper = null;
        }
        // Clearing errorCallback drops the connector's reference to this session's listener.
        connector.errorCallback = null;
    }
}
