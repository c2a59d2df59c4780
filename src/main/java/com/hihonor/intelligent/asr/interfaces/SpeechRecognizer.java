package com.hihonor.intelligent.asr.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;

/**
 * A recognition engine behind the wrappers (cloud, device, device translation): start a session,
 * feed it audio, update, stop or cancel it, close the engine, delete the device's data.
 */
public interface SpeechRecognizer {
    void start(SpeechRecognizerRequest request, EventListener<SpeechRecognizerResult> listener);

    void write(byte[] data);

    void write(Bundle params, byte[] data);

    void update(Bundle params);

    void stop();

    void cancel();

    void close();

    boolean isRunning();

    void delete(String deviceId, EventListener<ExecuteResult> listener);
}
