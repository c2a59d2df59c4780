/*
 * speak and delete answer through EventListener callbacks, not return values. cancel and
 * isSpeaking take no request, so they act on whatever synthesis is current.
 */
package com.hihonor.intelligent.tts.interfaces;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;

import java.util.Map;

/**
 * The cloud synthesizer behind the wrappers.
 */
public interface SpeechSynthesizer {
    /**
     * networkCheckStatus goes beside the request as a string map.
     */
    void speak(SpeechSynthesizerRequest request, Map<String, String> networkCheckStatus,
        EventListener<SpeechSynthesizerResult> eventListener);

    void cancel();

    void delete(String deviceId, EventListener<ExecuteResult> eventListener);

    boolean isSpeaking();
}
