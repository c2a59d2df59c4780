/*
 * Listener for an audio-producing job: start, audio chunks as strings, completion, or a numbered
 * error.
 */
package unnamed;

public interface SpeechCallback {
    void onError(int errorCode, String message);
    void onAudioAvailable(String audio);
    void onStart();
    void onDone();
}
