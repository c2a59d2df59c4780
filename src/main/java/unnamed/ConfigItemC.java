package unnamed;

import com.hihonor.aipluginengine.voiceservice.common.VoicekitCallbackInfo;

/**
 * Receives the engine's IVoicekitCallback answers (ObserverBridge).
 */
public interface ConfigItemC {
    void onCallback(VoicekitCallbackInfo info);
}
