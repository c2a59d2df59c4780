// Stand-in for the AI plugin engine voice service library's VoiceServiceListener (shipped with
// com.hihonor.aipluginengine, not served by any registry): told when VoiceServiceImpl.init is done.
package com.hihonor.aipluginengine.voiceservice.interfaces;

public interface VoiceServiceListener {
    void onInited();

    void onError(int errorCode, String errorMsg);
}
