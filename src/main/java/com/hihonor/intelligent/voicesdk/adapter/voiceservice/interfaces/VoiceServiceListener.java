package com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces;

/**
 * Told when VoiceService.init is done: onInited, or onError with the code and message.
 */
public interface VoiceServiceListener {
    void onInited();

    void onError(int errorCode, String errorMsg);
}
