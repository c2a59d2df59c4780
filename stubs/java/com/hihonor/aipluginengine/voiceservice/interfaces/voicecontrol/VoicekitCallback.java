// Stand-in for the AI plugin engine voice service library's VoicekitCallback (shipped with
// com.hihonor.aipluginengine, not served by any registry): the engine's answer to an operation.
package com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol;

import com.hihonor.aipluginengine.voiceservice.common.VoicekitCallbackInfo;

public interface VoicekitCallback {
    void onCallback(VoicekitCallbackInfo info);
}
