package com.hihonor.intelligent.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.tts.TextToSpeech;

import com.hihonor.intelligent.voicekit.VoiceKitContext;

/**
 * Which device engine serves Honor TTS: the TTS service (android.intent.action.TTS_SERVICE) of
 * the AI plugin engine or of the voice engine.
 */
public final class PluginUtil {
    public static final String AI_PLUGIN_ENGINE = "com.hihonor.aipluginengine";
    public static final String VOICE_ENGINE = "com.hihonor.voiceengine";

    private PluginUtil() {
    }

    /**
     * Whether one of the two engines offers a TTS service.
     */
    public static boolean isExistHonorEngine() {
        return getHonorEnginePackage() != null;
    }

    /**
     * The package of the engine serving Honor TTS (the AI plugin engine first), or null.
     */
    public static String getHonorEnginePackage() {
        Context context = VoiceKitContext.getInstance().getContext();
        if (context == null) {
            return null;
        }
        String found = null;
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(
            new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), PackageManager.GET_SERVICES)) {
            String pkg = info.serviceInfo.packageName;
            if (AI_PLUGIN_ENGINE.equals(pkg)) {
                return pkg;
            }
            if (VOICE_ENGINE.equals(pkg)) {
                found = pkg;
            }
        }
        return found;
    }
}
