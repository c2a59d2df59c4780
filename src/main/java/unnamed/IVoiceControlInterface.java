package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voiceservice.common.Session;

import java.util.Map;

/**
 * Binder contract of the voice engine's voice control (IVoiceService.createVoiceControlImpl). The
 * transaction codes are the methods in alphabetical order, 1 to 33 (VoiceControlStub.VoiceControlProxy).
 */
public interface IVoiceControlInterface extends IInterface {
    String DESCRIPTOR = "com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface";

    void cancelRecognize() throws RemoteException;

    void cancelRecognizeAndBusiness() throws RemoteException;

    void cancelStreamResult() throws RemoteException;

    void cancelUploadPoiInfo() throws RemoteException;

    void clearContext() throws RemoteException;

    void deleteAppInfo() throws RemoteException;

    void deleteContactInfo() throws RemoteException;

    long getDialogId() throws RemoteException;

    int getInteractionId() throws RemoteException;

    void handleBusinessFinished(Session session) throws RemoteException;

    void init(Intent intent, VoiceControlListener2 listener) throws RemoteException;

    boolean isRecognizing() throws RemoteException;

    void postOperationMessage(Intent intent, IVoicekitCallback callback) throws RemoteException;

    void recognizeText(Intent intent) throws RemoteException;

    void recognizeVoice(Intent intent) throws RemoteException;

    void refreshData(Intent intent) throws RemoteException;

    void release() throws RemoteException;

    void renewSession(Intent intent) throws RemoteException;

    void stopBusiness(Intent intent) throws RemoteException;

    void stopRecognize() throws RemoteException;

    void switchRecognizeEngine(Intent intent) throws RemoteException;

    void updateLexicon(Map<String, String> map) throws RemoteException;

    void updateNluSceneHotwords(String hotwords) throws RemoteException;

    void updateSwitch(Intent intent) throws RemoteException;

    void updateVoiceContext(String voiceContext) throws RemoteException;

    void updateVoiceEvent(String voiceEvent) throws RemoteException;

    void uploadAppInfo(String appInfo) throws RemoteException;

    void uploadClientInfo(Session session, String clientInfo) throws RemoteException;

    void uploadContactInfo(Bundle bundle) throws RemoteException;

    void uploadDataToObs(String type, Map<String, String> extras, String content, IVoicekitCallback callback)
            throws RemoteException;

    void uploadHotWords(Bundle bundle) throws RemoteException;

    void uploadPoiInfo(Bundle bundle, IUploadCallback callback) throws RemoteException;

    void writeAudio(byte[] data, int offset, int length) throws RemoteException;
}
