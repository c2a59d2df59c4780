// Part of the voice engine plugin service stand-in (com.hihonor.voiceengine/.plugin.PluginService, a device
// system app not served by any registry): its "voiceadd_binder", the audio deepfake detection ("voice add")
// engine (com.hihonor.voicekit.voiceadd.service.IVoiceAdd). setParameters (1) keeps the parameters and answers
// the IResultListener with success (1); addKeywords (2) starts a detector for an app with its thresholds and
// answers onStart (1); configure (5) scores the 16-bit mono PCM in the bundle ("audio", "sampleRate", default
// 16 kHz): the score is how closely the audio matches the stand-in engines' own synthetic voice (ToneCodec) when
// it is re-synthesised from what is heard in it (1 = the stand-in TTS spoke it), answered as
// onAddResultAvailable (4, {score}) and onDone (2), or onError (3) with no audio; each started detector whose
// first threshold the score reaches gets the result too. stopDetector (3) ends an app's detector with onDone,
// destroyEngine (4) ends them all.
package com.hihonor.voiceengine.plugin;

import static com.hihonor.voiceengine.plugin.ListenerCall.call;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class VoiceAddPlugin extends Binder {
    static final String BINDER_NAME = "voiceadd_binder";
    private static final String DESCRIPTOR = "com.hihonor.voicekit.voiceadd.service.IVoiceAdd";
    private static final String RESULT_DESCRIPTOR = "com.hihonor.voicekit.voiceadd.service.IResultListener";
    private static final String DETECTOR_DESCRIPTOR = "com.hihonor.voicekit.voiceadd.service.IDetectorListener";

    private final Map<String, String> parameters = new HashMap<>();
    /** app id -> {detector listener, thresholds} */
    private final Map<String, Object[]> detectors = new LinkedHashMap<>();

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 5) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1: {
                int size = data.readInt();
                for (int i = 0; i < size; i++) {
                    parameters.put(data.readString(), data.readString());
                }
                IBinder listener = data.readStrongBinder();
                reply.writeNoException();
                call(listener, RESULT_DESCRIPTOR, 1, null);
                return true;
            }
            case 2: {
                String appId = data.readString();
                float[] thresholds = data.createFloatArray();
                IBinder listener = data.readStrongBinder();
                detectors.put(appId, new Object[] {listener, thresholds});
                reply.writeNoException();
                call(listener, DETECTOR_DESCRIPTOR, 1, null);
                return true;
            }
            case 3: {
                Object[] detector = detectors.remove(data.readString());
                reply.writeNoException();
                if (detector != null) {
                    call((IBinder) detector[0], DETECTOR_DESCRIPTOR, 2, null);
                }
                return true;
            }
            case 4:
                reply.writeNoException();
                for (Object[] detector : detectors.values()) {
                    call((IBinder) detector[0], DETECTOR_DESCRIPTOR, 2, null);
                }
                detectors.clear();
                parameters.clear();
                return true;
            default: {
                Bundle extra = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
                IBinder listener = data.readStrongBinder();
                reply.writeNoException();
                byte[] audio = extra.getByteArray("audio");
                if (audio == null || audio.length == 0) {
                    call(listener, DETECTOR_DESCRIPTOR, 3, p -> {
                        p.writeInt(2);
                        p.writeString("no audio");
                    });
                    return true;
                }
                float[] result = {score(audio, extra.getInt("sampleRate", 16000))};
                call(listener, DETECTOR_DESCRIPTOR, 4, p -> p.writeFloatArray(result));
                call(listener, DETECTOR_DESCRIPTOR, 2, null);
                for (Object[] detector : detectors.values()) {
                    float[] thresholds = (float[]) detector[1];
                    if (thresholds == null || thresholds.length == 0 || result[0] >= thresholds[0]) {
                        call((IBinder) detector[0], DETECTOR_DESCRIPTOR, 4, p -> p.writeFloatArray(result));
                    }
                }
                return true;
            }
        }
    }

    /** Normalised correlation of the audio with the stand-in voice speaking what is heard in it (0..1). */
    static float score(byte[] pcm, int sampleRate) {
        String heard = ToneCodec.decode(pcm, sampleRate);
        byte[] voice = ToneCodec.encode(heard, sampleRate);
        int frame = sampleRate * ToneCodec.FRAME_MILLIS / 1000 * 2;
        double dot = 0;
        double audioPower = 0;
        double voicePower = 0;
        int v = 0;
        for (int start = 0; start + frame <= pcm.length; start += frame) {
            double energy = 0;
            for (int i = start; i < start + frame; i += 2) {
                double x = (short) ((pcm[i + 1] << 8) | (pcm[i] & 0xff));
                energy += x * x;
            }
            if (energy / (frame / 2) < 1000) {
                continue; // silence, as ToneCodec skips it
            }
            for (int i = start; i < start + frame && v + 1 < voice.length; i += 2, v += 2) {
                double x = (short) ((pcm[i + 1] << 8) | (pcm[i] & 0xff));
                double y = (short) ((voice[v + 1] << 8) | (voice[v] & 0xff));
                dot += x * y;
                audioPower += x * x;
                voicePower += y * y;
            }
        }
        if (audioPower == 0 || voicePower == 0) {
            return 0f;
        }
        return (float) Math.max(0, dot / Math.sqrt(audioPower * voicePower));
    }
}
