/*
 * A binder stub that keeps the VoiceEngineInitCallback it was built with; the constructor rejects
 * null with a NullPointerException.
 */
package unnamed;

import java.util.Objects;

public final class ForwardingCallback extends PersonalTtsResultListener.Stub {
    public final VoiceEngineInitCallback callback;

    public ForwardingCallback(VoiceEngineInitCallback voiceEngineInitCallback) {
        Objects.requireNonNull(voiceEngineInitCallback);
        this.callback = voiceEngineInitCallback;
    }
}
