/*
 * Adapts an on-device speech recognition engine to the SpeechRecognizer interface, passing audio,
 * stop, cancel and close calls to it tagged with the business id of the latest request. start
 * builds a parameter map and then does one of three things: inits the engine on first use, starts
 * recognition directly once init has finished, or does nothing while an init is still running. The
 * init callback onInited then starts recognition with the map captured when init began. Engine
 * callbacks become SpeechRecognizerResult events for the listener held in eventListener.
 * initState, isRunning and serviceIdentificationCode are shared between the public calls and those
 * callbacks, and close resets the engine so the next start re-inits it.
 */
package com.hihonor.intelligent.asr.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechRecognizerOfflineImpl implements SpeechRecognizer {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechRecognizerOfflineImpl.class);

    private static final int INIT_STATE_NONE = 0;

    private static final int INIT_STATE_INITIALIZING = 1;

    private static final int INIT_STATE_INITIALIZED = 2;

    /**
     * True from the engine's onStart until a final result or an error arrives, or until stop,
     * cancel or close is called.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * Moves from NONE to INITIALIZING in start, to INITIALIZED in onInited, and back to NONE in
     * close or when init fails.
     */
    private final AtomicInteger initState = new AtomicInteger(INIT_STATE_NONE);

    /**
     * Created in the constructor if a context is available, otherwise lazily in start; set to null
     * by close.
     */
    private com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl speechRecognizerOffline;

    /**
     * Set from the request's business id in toRecognizeParamsMap, so it stays null until the first
     * start and write, stop and cancel called earlier pass null to the engine.
     */
    private String serviceIdentificationCode;

    /**
     * Replaced on every start and read inside the engine callbacks, so callbacks report to the
     * listener of the most recent start even when the callback object was built during an earlier
     * init.
     */
    private volatile EventListener<SpeechRecognizerResult> eventListener;

    @Override
    public void write(byte[] bytes) {
        LOG.debug("write");
        if (bytes == null) {
            LOG.error("writePcm bytes is null");
            return;
        }
        // Audio is dropped without an error when no engine exists, either because no context was
        // available yet or because close ran.
        getSpeechRecognizer().ifPresent(t -> writeAudio(bytes, t));
    }

    @Override
    public void write(Bundle params, byte[] bytes) {
        LOG.debug("SpeechRecognizerOfflineImpl don’t use this function");
        write(bytes);
    }

    @Override
    public void update(Bundle params) {
        LOG.info("update params not implement");
    }

    @Override
    public void cancel() {
        LOG.info("cancel Recognize");
        this.isRunning.set(false);
        getSpeechRecognizer().ifPresent(this::cancelRecognize);
    }

    @Override
    public void stop() {
        LOG.info("stop Recognize");
        this.isRunning.set(false);
        getSpeechRecognizer().ifPresent(t -> t.stopRecognizeWithIdentification(serviceIdentificationCode));
    }

    @Override
    public void close() {
        LOG.info("close action");
        isRunning.set(false);
        getSpeechRecognizer().ifPresent(this::closeRecognizer);
        // Clearing the engine and resetting initState makes the next start build a new engine and
        // run init again, instead of calling startRecognize on a destroyed one.
        speechRecognizerOffline = null;
        initState.set(INIT_STATE_NONE);
    }

    @Override
    public void start(SpeechRecognizerRequest request, EventListener<SpeechRecognizerResult> listener) {
        LOG.info("asr start");
        // With no listener there is nowhere to report errors, so the call returns silently.
        if (listener == null) {
            LOG.error("EventListener is null");
            return;
        }

        if (request == null) {
            LOG.error("speechRecognizeRequest is null");
            listener.onError(4, "speechRecognizeRequest is null");
            return;
        }
        // Covers both a constructor that ran without a context and a start that follows close.
        if (speechRecognizerOffline == null) {
            Context context = VoiceKitContext.getInstance().getContext();
            if (context == null) {
                listener.onError(4, "context is null");
                return;
            }
            speechRecognizerOffline = new com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl(context);
        }
        // Must run before init or startRecognize because it also sets serviceIdentificationCode,
        // which write, stop and cancel use.
        Map<String, String> recognizeParams = toRecognizeParamsMap(request);
        eventListener = listener;
        // Example: if two starts arrive before onInited, the first sets INITIALIZING and calls
        // init, and the second only logs. Its listener and business id still replace the stored
        // ones, but recognition later begins with the first call's map.
        int state = initState.get();
        if (state == INIT_STATE_NONE) {
            initState.set(INIT_STATE_INITIALIZING);
            speechRecognizerOffline.init(recognizeParams, getSpeechRecognizerListener(recognizeParams, listener));
        } else if (state == INIT_STATE_INITIALIZED) {
            speechRecognizerOffline.startRecognize(recognizeParams);
        } else {
            LOG.info("waiting init");
        }
    }


    @Override
    public void delete(String url, EventListener<ExecuteResult> listener) {
        LOG.info("asr delete");
        if (listener != null) {
            listener.onError(8, "not support method");
        }
    }


    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    /**
     * params is not read. If no context exists yet, start creates the engine later.
     */
    public SpeechRecognizerOfflineImpl(RequestParams params) {
        Context context = VoiceKitContext.getInstance().getContext();
        if (context != null) {
            speechRecognizerOffline = new com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl(context);
        } else {
            LOG.warn("context is null, maybe not init");
        }
    }

    private Optional<com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl> getSpeechRecognizer() {
        return Optional.ofNullable(speechRecognizerOffline);
    }

    private SpeechRecognizerListener getSpeechRecognizerListener(Map<String, String> recognizeParams,
                                                                 EventListener<com.hihonor.intelligent.asr.result.SpeechRecognizerResult> listener) {
        return new SpeechRecognizerListener() {
            @Override
            public void onStart() {
                LOG.debug("onStart");
                isRunning.set(true);
                // Code "0" with "Connect Success" is the same connection signal that the
                // WebSocket-based recognizer sends.
                SpeechRecognizerResult result = new com.hihonor.intelligent.asr.result.SpeechRecognizerResult();
                result.setCode("0");
                result.setMessage("Connect Success");
                eventListener.onEvent(result);
            }

            @Override
            public void onSpeechStart() {
                LOG.info("onSpeechStart");
            }

            @Override
            public void onRmsChanged(
                    com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult speechRecognizerResult) {
                LOG.debug("onRmsChanged");
            }

            @Override
            public void onPartialResult(
                    com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult speechRecognizerResult) {
                LOG.debug("onPartialResult");
                SpeechRecognizerResult result = new SpeechRecognizerResult();
                // The engine's numeric error code is passed on as a string, next to the partial
                // text.
                result.setCode(String.valueOf(speechRecognizerResult.getErrorCode()));
                result.setResultType("partial");
                result.setText(speechRecognizerResult.getPartialResult());
                eventListener.onEvent(result);
            }

            @Override
            public void onSpeechEnd() {
                LOG.info("onSpeechEnd");
            }

            @Override
            public void onResult(
                    com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult speechRecognizerResult) {
                LOG.info("onResult");
                SpeechRecognizerResult result = new SpeechRecognizerResult();
                result.setCode(String.valueOf(speechRecognizerResult.getErrorCode()));
                result.setResultType("final");
                result.setText(speechRecognizerResult.getFinalResult());
                eventListener.onEvent(result);
                // isRunning is cleared only after the final result has been delivered to the
                // listener.
                isRunning.set(false);
            }

            @Override
            public void onInited() {
                LOG.info("onInited");
                // Marking the engine initialized first means later start calls go straight to
                // startRecognize. Recognition then begins here with the map captured at init.
                initState.set(INIT_STATE_INITIALIZED);
                if (recognizeParams != null) {
                    getSpeechRecognizer().ifPresent(t -> t.startRecognize(recognizeParams));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LOG.error("onFailure");
                // The listener always gets code 2. The engine's errorCode is not passed on, and
                // only its message appears in the text.
                String msg = String.format(Locale.ROOT, "error code: %s , %s", 2,
                        errorMessage);
                // compareAndSet rolls back only a failed init, so an error after init leaves
                // INITIALIZED and the next start skips init.
                initState.compareAndSet(INIT_STATE_INITIALIZING, INIT_STATE_NONE);
                eventListener.onError(2, msg);
                isRunning.set(false);
            }
        };
    }

    private void cancelRecognize(com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl speechRecognizer) {
        speechRecognizer.cancelRecognizeWithIdentification(serviceIdentificationCode);
    }

    private void closeRecognizer(com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl speechRecognizer) {
        speechRecognizer.destroyWithIdentification(serviceIdentificationCode);
    }

    private void writeAudio(byte[] bytes, com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl t) {
        t.writeAudioWithIdentification(bytes, 0, bytes.length, serviceIdentificationCode);
    }

    private Map<String, String> toRecognizeParamsMap(SpeechRecognizerRequest request) {
        Map<String, String> result = new HashMap<>();
        result.put("pkgName",
                AppUtil.getCurrentPkgName(VoiceKitContext.getInstance().getContext()));
        // An empty or missing duration defaults to "long".
        result.put("speechDuration", TextUtils.isEmpty(request.getSpeechDuration()) ? "long" : request.getSpeechDuration());
        result.put("businessId", request.getBusinessId());
        serviceIdentificationCode = request.getBusinessId();
        result.put("serviceIdentificationCode", serviceIdentificationCode);
        return result;
    }
}
