/*
 * Lists the TTS voices. Each voice pairs a type name, a parameter code string, an int speak value
 * and a pitch multiplier. Companion.fromParamCode maps a parameter code back to a voice and falls
 * back to Woman when nothing matches.
 */
package com.hihonor.sceneservice.business.action.tts;

import java.util.ArrayList;

import unnamed.KotlinIntrinsics;
import unnamed.SceneLog;

/**
 * 语音类型
 * */
public enum VoiceType {
    /**
     * Codes "-1", "1", "0" and "2" are all distinct. Girlish and Woman share voiceSpeak 0 and
     * differ only in pitch, 2.0 against 1.0.
     */
    Default("default", "-1", -1, 1.0F),
    Girlish("girlish", "1", 0, 2.0F),
    Woman("woman", "0", 0, 1.0F),
    Man("man", "2", 1, 1.0F);
    
    private static final java.lang.String TAG = "VoiceType";
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String type;
    private final java.lang.String paramSpeak;
    private final int voiceSpeak;
    private final float pitch;
    public static final com.hihonor.sceneservice.business.action.tts.VoiceType.Companion Companion =
            new com.hihonor.sceneservice.business.action.tts.VoiceType.Companion();
    
    VoiceType(java.lang.String type, java.lang.String paramSpeak, int voiceSpeak, float pitch) {
        this.type = type;
        this.paramSpeak = paramSpeak;
        this.voiceSpeak = voiceSpeak;
        this.pitch = pitch;
    }
    
    public final float getPitch() {
        return pitch;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getType() {
        return type;
    }
    
    public final int getVoiceSpeak() {
        return voiceSpeak;
    }
    
    public final java.lang.String getParamSpeak() {
        return paramSpeak;
    }
    
    public static final class Companion {
        
        @org.jetbrains.annotations.NotNull()
        public final com.hihonor.sceneservice.business.action.tts.VoiceType fromParamCode(@org.jetbrains.annotations.Nullable()
        java.lang.String paramCode) {
            SceneLog.logInfo(TAG, "getNameByParamCode: paramCode=" + paramCode);
            // Collects every entry whose paramSpeak equals the code and returns the first. Because
            // the codes are distinct, at most one entry can match: "2" gives Man, while an unknown
            // code such as "3" leaves the list empty and gives Woman.
            VoiceType[] voiceTypes = VoiceType.values();
            ArrayList<VoiceType> matched = new ArrayList<>();
            for (VoiceType voiceType : voiceTypes) {
                if (KotlinIntrinsics.areEqual(paramCode, voiceType.getParamSpeak())) {
                    matched.add(voiceType);
                }
            }
            // 未匹配到时默认使用女声
            if (matched.isEmpty()) {
                return VoiceType.Woman;
            }
            return matched.get(0);
        }
    }
}
