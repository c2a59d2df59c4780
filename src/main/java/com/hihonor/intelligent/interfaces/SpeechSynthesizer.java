/*
 * Synthesizer lifecycle: an implementation is initialised and reports readiness through the
 * platform TextToSpeech.OnInitListener. It then speaks requests whose results come back through
 * the SDK's EventListener, and is released at the end.
 */
package com.hihonor.intelligent.interfaces;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;

/**
 * A synthesizer as the SDK hands it out (device engines and VoiceKit.createSpeechSynthesizer).
 */
public interface SpeechSynthesizer {
    void init(Context context, TextToSpeech.OnInitListener listener);

    /**
     * Implementations that ignore isFirst need not override this; the default drops the flag and
     * calls the two-argument init.
     */
    default void init(Context context, TextToSpeech.OnInitListener listener, boolean isFirst) {
        init(context, listener);
    }

    void speak(SpeechSynthesizerRequest request, Bundle extraParameters, EventListener<SpeechSynthesizerResult> listener);

    void cancel();

    void delete(Bundle param, EventListener<ExecuteResult> listener);

    boolean isSpeaking();

    void release();
}
