package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

import java.util.Map;

/**
 * The device speech recognition engine as the SDK drives it: init binds the engine and reports to
 * the listener, then audio is written between startRecognize and stop/cancel. The
 * *WithIdentification calls carry the caller's service identification code.
 */
public interface SpeechRecognizer {
    void init(Map<String, String> initParams, SpeechRecognizerListener listener);

    void destroy();

    void startRecognize(Map<String, String> initParams);

    void stopRecognize();

    void cancelRecognize();

    void updateLexicon(Map<String, String> params);

    void writeAudio(byte[] data, int offset, int length);

    void writeAudioOnFailed(byte[] data, boolean hasSpeechStart);

    void stopRecognizeWithIdentification(String param);

    void cancelRecognizeWithIdentification(String param);

    void destroyWithIdentification(String param);

    void writeAudioWithIdentification(byte[] data, int offset, int length, String param);
}
