/*
 * Declares the lifecycle of a voice service, init with parameters and a listener and then destroy,
 * plus factories for the voice-control and voice-translation interfaces.
 */
package com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces;

import java.util.Map;

import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicetrans.VoicetransInterface;

public interface VoiceService {
    VoiceControlInterface createVoiceControlImpl();

    VoicetransInterface createVoiceTransImpl();

    void destroy();

    void init(Map<String, String> map, VoiceServiceListener voiceServiceListener);
}
