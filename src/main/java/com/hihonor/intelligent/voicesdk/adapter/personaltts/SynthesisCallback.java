package com.hihonor.intelligent.voicesdk.adapter.personaltts;

/**
 * Events of one personal TTS synthesis: start, audio chunks (as the engine's text form), done or
 * error.
 */
public interface SynthesisCallback {
    void onStart();

    void onAudioAvailable(String audioInfo);

    void onError(int errorCode, String message);

    void onDone();
}
