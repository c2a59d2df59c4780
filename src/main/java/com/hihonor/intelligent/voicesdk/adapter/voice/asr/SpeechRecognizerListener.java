package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

/**
 * Events of the device speech recognition engine, in the adapter's own result type.
 */
public interface SpeechRecognizerListener {
    void onStart();

    void onSpeechStart();

    void onRmsChanged(SpeechRecognizerResult result);

    void onPartialResult(SpeechRecognizerResult result);

    void onSpeechEnd();

    void onResult(SpeechRecognizerResult result);

    void onInited();

    void onError(int errorCode, String errorMessage);
}
