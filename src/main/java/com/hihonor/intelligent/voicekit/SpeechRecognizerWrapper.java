/*
 * Runs speech recognition behind an authentication step. start records the request, listener, mode
 * and business tag, then hands off to the inherited auth flow. onAuthSuccessed builds a recognizer
 * from the endpoint and headers and starts it. In mode 0 the caller pushes audio through write; in
 * mode 1 the wrapper opens the microphone, and a background thread streams each read to the
 * recognizer until stop, cancel or close. The recognizer, recorder, flag and thread fields are
 * read by that thread, which is why they are volatile. delete authenticates separately and uses
 * its own recognizer instance.
 */
package com.hihonor.intelligent.voicekit;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.asr.impl.SpeechRecognizerImpl;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * Speech recognizer that authenticates first and then delegates to the ASR implementation.
 */
public class SpeechRecognizerWrapper extends RequestWrapper implements SpeechRecognizer {
    private static final String TAG = "SpeechRecognizerWrapper";
    private static final int SAMPLE_RATE_HZ = 16000;
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.DEFAULT;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final String BEARER = "Bearer ";
    private static final String X_TOKEN = "x-token";
    /**
     * Null until onAuthSuccessed runs and again after close; write, isRunning, stop and cancel
     * each check it before use.
     */
    private volatile com.hihonor.intelligent.asr.interfaces.SpeechRecognizer speechRecognizer;
    private VoiceKitConfig sdkConfig;
    private SpeechRecognizerRequest request;
    private EventListener<SpeechRecognizerResult> listener;
    private volatile AudioRecord audioRecord;
    /**
     * Set by autoWrite from AudioRecord.getMinBufferSize and used both as the recorder's buffer
     * size and as the chunk size read in autoWriteLoop.
     */
    private int mBufferSizeInBytes;
    private volatile boolean isRecording = false;
    /**
     * Read from the bundle key auto_type, default 0. With 0, audio arrives through write; with 1,
     * autoWrite captures it after auth. Any other value allows neither.
     */
    private int type;
    private volatile Thread recordingThread;
    private String businessTag;
    private String id;
    /**
     * Set only by delete, so a deletion never replaces or closes the recognizer that start
     * created.
     */
    private SpeechRecognizerImpl speechRecognizerImpl;

    public SpeechRecognizerWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void write(byte[] data) {
        // Manual writes are accepted only in mode 0; in any other mode the call is just logged.
        if (this.type == 0) {
            if (this.speechRecognizer != null) {
                this.speechRecognizer.write(data);
                return;
            }
            if (this.listener == null) {
                LogUtil.error(TAG, "write error,listener is null");
                return;
            } else {
                this.listener.onError(2, "speech recognizer is null");
                return;
            }
        }
        LogUtil.error(TAG, "current mode not allow the method to be executed :" + this.type);
    }

    // Reads microphone audio and forwards it to the recognizer while recording is active.
    private void autoWriteLoop() {
        byte[] buffer = new byte[mBufferSizeInBytes];
        AudioRecord recorder = audioRecord;
        // A later autoWrite replaces recordingThread and stopRecording clears it, so an older loop
        // exits at its next check even if isRecording is true again.
        while (isRecording && recorder != null && recordingThread == Thread.currentThread()) {
            int size = recorder.read(buffer, 0, mBufferSizeInBytes);
            // The volatile field is read once per pass, so a concurrent close that nulls it cannot
            // affect this iteration's null check and write.
            com.hihonor.intelligent.asr.interfaces.SpeechRecognizer recognizer = speechRecognizer;
            // A read of zero or a negative error code, or no recognizer yet, skips the write and
            // reads again.
            if (size <= 0 || recognizer == null) {
                continue;
            } else {
                // A short read is trimmed, e.g. 640 bytes read into a 1280-byte buffer sends a
                // 640-byte array. A full read passes the buffer itself, which the next read
                // refills.
                recognizer.write(size == buffer.length ? buffer : Arrays.copyOf(buffer, size));
                LogUtil.debug(TAG, "write audio data->" + size);
            }
        }
    }

    private void onAuthError(IntelligentAccessAuthResp resp, EventListener<ExecuteResult> listener) {
        String message = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
        LogUtil.error(TAG, message);
        listener.onError(3, message);
    }

    private void stopRecording() {
        // The flag is cleared first so the loop stops before the recorder is released.
        // recordingThread is cleared only when a recorder existed.
        isRecording = false;
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            recordingThread = null;
        }
    }

    public void autoWrite() {
        // Any previous capture is torn down first, so repeated calls leave one recorder and one
        // live loop.
        stopRecording();
        isRecording = true;
        mBufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);
        audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT, mBufferSizeInBytes);
        audioRecord.startRecording();
        LogUtil.info(TAG, "start audio record");
        recordingThread = new Thread(this::autoWriteLoop);
        recordingThread.start();
    }

    @Override
    public void cancel() {
        stopRecording();
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }
    }

    @Override
    public void close() {
        stopRecording();
        if (speechRecognizer != null) {
            // Unlike cancel, close drops the recognizer, so later writes report error 2 and
            // isRunning returns false until a new start succeeds.
            speechRecognizer.close();
            speechRecognizer = null;
        }
    }

    @Override
    public void delete(Bundle bundle, EventListener<ExecuteResult> listener) {
        if (listener == null || bundle == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            // throw null raises a NullPointerException.
            throw null;
        }
        // A missing id is passed on as null. businessTag is the field start also sets, so
        // whichever call ran last decides the tag a later onAuthSuccessed sends; empty skips the
        // header.
        this.id = bundle.getString("id", null);
        this.businessTag = bundle.getString("businessTag", "");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), resp -> {
            if (resp.getCode() == 0) {
                Map<String, String> headers = resp.getRequestHeaders();
                // The access token is added to the auth response's own headers as x-token with a
                // Bearer prefix.
                headers.put(X_TOKEN, BEARER + resp.getAccessToken());
                RequestParams params = new RequestParams();
                params.setEndpoint(sdkConfig.getEndpoint());
                if (!TextUtils.isEmpty(businessTag)) {
                    headers.put("x-business-tag", businessTag);
                }
                params.setHeaders(headers);
                speechRecognizerImpl = new SpeechRecognizerImpl(params);
                speechRecognizerImpl.delete(id, new EventListener<ExecuteResult>() {
                    @Override
                    public void onError(int code, String message) {
                        LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %s , %s", code, message));
                        listener.onError(code, message);
                    }

                    @Override
                    public void onEvent(ExecuteResult executeResult) {
                        listener.onEvent(executeResult);
                    }
                });
            } else {
                // Auth failure reaches the caller as error code 3 with the response description.
                onAuthError(resp, listener);
            }
        });
    }

    @Override
    public boolean isRunning() {
        if (speechRecognizer == null) {
            return false;
        }
        return speechRecognizer.isRunning();
    }

    @Override
    public void onAuthFailed(Exception e) {
        LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", e.getMessage()));
        listener.onError(3, e.getMessage());
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        LogUtil.info(TAG, "ASR auth success");
        Endpoint endpoint;
        RequestParams params = new RequestParams();
        // Without a config, the request falls back to a default-constructed Endpoint instead of
        // failing.
        if (sdkConfig != null) {
            endpoint = sdkConfig.getEndpoint();
        } else {
            LogUtil.warning(TAG, "sdkConfig is null");
            endpoint = new Endpoint();
        }
        params.setEndpoint(endpoint);
        if (!TextUtils.isEmpty(businessTag)) {
            headers.put("x-business-tag", businessTag);
        }
        params.setHeaders(headers);
        speechRecognizer = new SpeechRecognizerImpl(params);
        speechRecognizer.start(request, listener);
        // Microphone capture starts only after the recognizer exists and has been started, so the
        // first buffers are not dropped by autoWriteLoop.
        if (type == 1) {
            autoWrite();
        }
    }

    @Override
    public void start(SpeechRecognizerRequest request, Bundle bundle, EventListener<SpeechRecognizerResult> listener) {
        LogUtil.info(TAG, "ASR start");
        if (request == null || listener == null || bundle == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw null;
        }
        this.request = request;
        this.listener = listener;
        this.type = bundle.getInt("auto_type", 0);
        this.businessTag = bundle.getString("businessTag", "");
        authAsync();
    }

    @Override
    public void stop() {
        stopRecording();
        if (speechRecognizer != null) {
            speechRecognizer.stop();
        }
    }

    @Override
    public void update(SpeechRecognizerRequest request) {
        // The request argument is ignored; the one given to start stays in use.
        LogUtil.info(TAG, "ASR update, not implemented.");
    }
}
