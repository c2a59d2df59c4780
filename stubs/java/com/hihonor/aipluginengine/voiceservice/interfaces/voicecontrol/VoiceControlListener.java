// Stand-in for the AI plugin engine voice service library's VoiceControlListener (shipped with
// com.hihonor.aipluginengine, not served by any registry): the recognition events of a voice control.
package com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol;

import com.hihonor.aipluginengine.voiceservice.common.RecognizeReportEvent;
import com.hihonor.aipluginengine.voiceservice.common.VoiceKitMessage;

import java.util.List;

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
