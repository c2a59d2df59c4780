package com.hihonor.intelligent.asr.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;

/**
 * Cloud recognition that also detects the spoken language: start a session, feed audio, stop (the
 * cloud then ends the stream), close, delete the device's data.
 */
public interface SpeechWithDetectRecognizer {
    void start(SpeechWithDetectRecognizerRequest request, EventListener<SpeechWithDetectRecognizerResult> listener);

    void write(byte[] data);

    void write(Bundle params, byte[] data);

    void stop();

    void close();

    boolean isRunning();

    void delete(String deviceId, EventListener<ExecuteResult> listener);
}
