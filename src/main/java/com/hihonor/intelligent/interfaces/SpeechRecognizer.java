package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * A recognizer as the SDK hands it out to apps (SpeechRecognizerWrapper, SpeechRecognizerMultiWrapper):
 * start with a request and extras, feed audio, update, stop, cancel, close, delete the device's data.
 */
public interface SpeechRecognizer {
    void start(SpeechRecognizerRequest request, Bundle extraParameters, EventListener<SpeechRecognizerResult> listener);

    void update(SpeechRecognizerRequest request);

    void write(byte[] data);

    void stop();

    void cancel();

    void close();

    boolean isRunning();

    void delete(Bundle param, EventListener<ExecuteResult> listener);
}
