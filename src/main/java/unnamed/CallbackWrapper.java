/*
 * Holds a VoiceEngineSynthesisCallback inside a SynthesisListener stub; the shown class only
 * stores the callback and adds no behavior.
 */
package unnamed;

public final class CallbackWrapper extends SynthesisListener.SynthesisListenerStub {

    public final VoiceEngineSynthesisCallback callback;

    public CallbackWrapper(VoiceEngineSynthesisCallback voiceEngineSynthesisCallback) {
        this.callback = voiceEngineSynthesisCallback;
    }
}
