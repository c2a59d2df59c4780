/*
 * A single-method callback; each answer arrives as one VoicekitCallbackInfo, whichever of the two
 * operations produced it.
 */
package com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol;

import com.hihonor.aipluginengine.voiceservice.common.VoicekitCallbackInfo;

/**
 * The answer to VoiceControlInterface.postOperationMessage and uploadDataToObs.
 */
public interface VoicekitCallback {
    void onCallback(VoicekitCallbackInfo info);
}
