package com.hihonor.intelligent.asr.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult;
import com.hihonor.intelligent.interfaces.EventListener;

/**
 * Long-audio ("offline") cloud recognition: stream the audio as a task, stop (the cloud acknowledges
 * the end), then fetch the task's text by its conversation id.
 */
public interface SpeechOfflineRecognizer {
    void start(SpeechRecognizerRequest request, EventListener<SpeechOfflineRecognizerTaskResult> listener);

    void write(byte[] data);

    void write(Bundle params, byte[] data);

    void stop();

    void close();

    boolean isRunning();

    void getLongAftResult(String conversationId, EventListener<SpeechOfflineRecognizerResult> listener);
}
