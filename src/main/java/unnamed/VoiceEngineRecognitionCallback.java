package unnamed;

import android.os.Bundle;

import com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult;

/**
 * Events of the voice engine's recogniser (ISpeechRecognizerListener), as VoiceEngineConnectionState
 * hands them on.
 */
public interface VoiceEngineRecognitionCallback {
    void onError(int errorCode, String errorMsg);

    void onInited();

    void onPartialResult(SpeechRecognizerResult partialResults);

    void onResult(SpeechRecognizerResult results);

    void onRmsChanged(SpeechRecognizerResult results);

    void onSpeechEnd();

    void onSpeechEndWithParam(Bundle data);

    void onSpeechStart();

    void onStart();
}
