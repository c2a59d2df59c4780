/*
 * Controls one voice session. Recognition runs through recognizeVoice, recognizeText and
 * writeAudio, and can be stopped or cancelled. Data reaches the engine through the upload, update
 * and delete calls, and session state through the dialog and interaction ids, renewSession and
 * clearContext. init takes the listener for this control's events, and isReady and release bracket
 * its use. Most inputs travel as Intents or Bundles.
 */
package com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.aipluginengine.voiceservice.common.Session;

import java.util.Map;

/**
 * A voice control of the voice service: recognition of voice and text, the engine's data and session.
 */
public interface VoiceControlInterface {
    void cancelRecognize();

    void cancelRecognizeAndBusiness();

    void cancelStreamResult();

    void cancelUploadPoiInfo();

    void clearContext();

    void deleteAppInfo();

    void deleteContactInfo();

    long getDialogId();

    int getInteractionId();

    void handleBusinessFinished(Session session);

    /**
     * The listener passed here is the only listener parameter in this interface.
     */
    void init(Intent intent, VoiceControlListener listener);

    boolean isReady();

    boolean isRecognizing();

    void postOperationMessage(Intent intent, VoicekitCallback callback);

    void recognizeText(Intent intent);

    void recognizeVoice(Intent intent);

    void refreshData(Intent intent);

    void release();

    void renewSession(Intent intent);

    void stopBusiness(Intent intent);

    void stopRecognize();

    void switchRecognizeEngine(Intent intent);

    void updateLexicon(Map<String, String> map);

    void updateNluSceneHotwords(String hotwords);

    void updateSwitch(Intent intent);

    void updateVoiceContext(String voiceContext);

    void updateVoiceEvent(String voiceEvent);

    void uploadAppInfo(String appInfo);

    void uploadClientInfo(Session session, String clientInfo);

    void uploadContactInfo(Bundle bundle);

    void uploadDataToObs(String type, Map<String, String> extras, String content, VoicekitCallback callback);

    void uploadHotWords(Bundle bundle);

    /**
     * Only uploadPoiInfo, uploadDataToObs and postOperationMessage take a callback; the other
     * uploads return nothing and take none.
     */
    void uploadPoiInfo(Bundle bundle, UploadCallback callback);

    void writeAudio(byte[] data, int offset, int length);
}
