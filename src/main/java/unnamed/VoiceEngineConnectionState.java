package unnamed;

import android.os.IBinder;

/**
 * The listener binder a voice engine recognition session gives the engine: it records that the
 * engine is initialised and hands each event to callback. binder is the engine's recogniser binder.
 */
public final class VoiceEngineConnectionState extends SpeechRecognizerListener2.SpeechRecognizerListenerStub {
    public volatile boolean inited;

    public volatile VoiceEngineRecognitionCallback callback;

    public IBinder binder;

    public VoiceEngineConnectionState(VoiceEngineRecognitionCallback callback, IBinder binder) {
        this.callback = callback;
        this.binder = binder;
    }
}
