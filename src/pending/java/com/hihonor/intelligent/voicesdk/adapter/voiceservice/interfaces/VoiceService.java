package com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces;

import java.util.Map;

import unnamed.ConfigInterface;
import unnamed.InitCallback;
import unnamed.VoiceTransHandler;

/**
 * Voice service facade: init, destroy, and factories for control and translation handlers.
 */
public interface VoiceService {
    ConfigInterface createVoiceControlImpl();

    VoiceTransHandler createVoiceTransImpl();

    void destroy();

    void init(Map<String, String> map, InitCallback initCallback);
}
