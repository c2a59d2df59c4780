/*
 * Events of a voice control. They cover connection and readiness (onServiceConnected, onInited,
 * onDmInited), requests to start or stop recording, speech start and end with sound level, results
 * as partial, final, UI and NLU text, report uploads, business abort and errors with a code.
 */
package com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol;

import com.hihonor.aipluginengine.voiceservice.common.RecognizeReportEvent;
import com.hihonor.aipluginengine.voiceservice.common.VoiceKitMessage;

import java.util.List;

/**
 * The events of a voice control: init, recording, speech, recognition and NLU results, errors.
 */
public interface VoiceControlListener {
    void onBusinessAbort();

    void onDmInited();

    void onError(int errorCode, String errorMsg);

    void onInited();

    void onNluResult(String info);

    void onPartialResult(VoiceKitMessage message);

    void onReportUpload(List<RecognizeReportEvent> list);

    void onResult(VoiceKitMessage message);

    void onRmsChanged(int rmsdB);

    void onServiceConnected();

    void onSpeechEnd();

    void onSpeechStart();

    void onUiResult(VoiceKitMessage message);

    void startRecord();

    void stopRecord();
}
