package com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicetrans;

/**
 * The voice translation handle of the voice service (VoiceService.createVoiceTransImpl).
 */
public interface VoicetransInterface {
}
