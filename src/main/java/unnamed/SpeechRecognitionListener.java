/*
 * Callback contract for speech recognition: lifecycle events (inited, start, speech start and
 * end), final and partial results and RMS changes as SpeechRecognizerResult, and errors as an int
 * with a String.
 */
package unnamed;

import com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult;

public interface SpeechRecognitionListener
{
    void onResult(final SpeechRecognizerResult p0);
    
    void onError(final int p0, final String p1);
    
    void onStart();
    
    void onInited();
    
    void onSpeechStart();
    
    void onSpeechEnd();
    
    void onRmsChanged(final SpeechRecognizerResult p0);
    
    void onPartialResult(final SpeechRecognizerResult p0);
}
