package com.hihonor.intelligent.voicesdk.adapter.personaltts;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Map;

/**
 * Personal (user-voice) TTS on a device engine: bind and load it, synthesise text or a bundle
 * request, replay cached audio, stop, and release it.
 */
public interface PersonTtsService {
    void init(Map<String, String> map, InitListener initListener);

    void loadCacheAudio(Bundle bundle, SynthesisCallback synthesisCallback) throws RemoteException;

    void startStreamSynthesis(Bundle bundle, SynthesisCallback synthesisCallback) throws RemoteException;

    void startSynthesis(String appId, String text, String voiceName, SynthesisCallback synthesisCallback)
        throws RemoteException;

    void stopSynthesis(String appId) throws RemoteException;

    void destroyEngine() throws RemoteException;
}
