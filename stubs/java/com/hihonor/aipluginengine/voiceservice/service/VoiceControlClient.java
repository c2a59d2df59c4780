// Stand-in for the AI plugin engine voice service library's voice control (shipped with
// com.hihonor.aipluginengine, not served by any registry): passes each call to the engine's control
// binder through the app's own IVoiceControlInterface proxy and binder stubs (the same protocol as the
// voice engine path), turning the engine's listener and callback calls into the library's listeners.
package com.hihonor.aipluginengine.voiceservice.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.aipluginengine.voiceservice.common.RecognizeReportEvent;
import com.hihonor.aipluginengine.voiceservice.common.Session;
import com.hihonor.aipluginengine.voiceservice.common.VoiceKitMessage;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.UploadCallback;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlListener;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoicekitCallback;

import java.util.List;
import java.util.Map;

import unnamed.IVoiceControlInterface;
import unnamed.TestListener;
import unnamed.UploadCallbackStub;
import unnamed.VoiceKitListener;
import unnamed.ObserverBridge;

/**
 * Forwards each VoiceControlInterface call to an IVoiceControlInterface remote through send or
 * call, which log a RemoteException under TAG and return a fallback (0, false or null) instead of
 * throwing. init wraps the caller's listener in a ListenerAdapter inside a TestListener, keeps
 * that in listenerStub, and passes it to the remote. isReady reads that stub's inited flag, and
 * release clears it before releasing the remote, so isReady is false afterwards. Callbacks given
 * to postOperationMessage, uploadDataToObs and uploadPoiInfo are wrapped in ObserverBridge or
 * UploadCallbackStub, and a null callback reaches the remote as null.
 */
class VoiceControlClient implements VoiceControlInterface {
    private static final String TAG = "AiEngineVoiceControl";

    private final IVoiceControlInterface remote;
    private volatile TestListener listenerStub;

    VoiceControlClient(IVoiceControlInterface remote) {
        this.remote = remote;
    }

    private interface Call<T> {
        T on(IVoiceControlInterface remote) throws RemoteException;
    }

    private interface Send {
        void on(IVoiceControlInterface remote) throws RemoteException;
    }

    private <T> T call(String name, Call<T> call, T fallback) {
        try {
            return call.on(remote);
        } catch (RemoteException e) {
            Log.w(TAG, name + " failed: " + e.getMessage());
            return fallback;
        }
    }

    private void send(String name, Send send) {
        call(name, r -> {
            send.on(r);
            return null;
        }, null);
    }

    @Override
    public void cancelRecognize() {
        send("cancelRecognize", IVoiceControlInterface::cancelRecognize);
    }

    @Override
    public void cancelRecognizeAndBusiness() {
        send("cancelRecognizeAndBusiness", IVoiceControlInterface::cancelRecognizeAndBusiness);
    }

    @Override
    public void cancelStreamResult() {
        send("cancelStreamResult", IVoiceControlInterface::cancelStreamResult);
    }

    @Override
    public void cancelUploadPoiInfo() {
        send("cancelUploadPoiInfo", IVoiceControlInterface::cancelUploadPoiInfo);
    }

    @Override
    public void clearContext() {
        send("clearContext", IVoiceControlInterface::clearContext);
    }

    @Override
    public void deleteAppInfo() {
        send("deleteAppInfo", IVoiceControlInterface::deleteAppInfo);
    }

    @Override
    public void deleteContactInfo() {
        send("deleteContactInfo", IVoiceControlInterface::deleteContactInfo);
    }

    @Override
    public long getDialogId() {
        return call("getDialogId", IVoiceControlInterface::getDialogId, 0L);
    }

    @Override
    public int getInteractionId() {
        return call("getInteractionId", IVoiceControlInterface::getInteractionId, 0);
    }

    @Override
    public void handleBusinessFinished(Session session) {
        send("handleBusinessFinished", r -> r.handleBusinessFinished(session));
    }

    @Override
    public void init(Intent intent, VoiceControlListener listener) {
        TestListener stub = new TestListener(listener == null ? null : new ListenerAdapter(listener));
        listenerStub = stub;
        send("init", r -> r.init(intent, stub));
    }

    /** True once the engine has told this control's listener onInited, until release. */
    @Override
    public boolean isReady() {
        TestListener stub = listenerStub;
        return stub != null && stub.inited;
    }

    @Override
    public boolean isRecognizing() {
        return call("isRecognizing", IVoiceControlInterface::isRecognizing, false);
    }

    @Override
    public void postOperationMessage(Intent intent, VoicekitCallback callback) {
        send("postOperationMessage", r -> r.postOperationMessage(intent,
            callback == null ? null : new ObserverBridge(callback::onCallback)));
    }

    @Override
    public void recognizeText(Intent intent) {
        send("recognizeText", r -> r.recognizeText(intent));
    }

    @Override
    public void recognizeVoice(Intent intent) {
        send("recognizeVoice", r -> r.recognizeVoice(intent));
    }

    @Override
    public void refreshData(Intent intent) {
        send("refreshData", r -> r.refreshData(intent));
    }

    @Override
    public void release() {
        listenerStub = null;
        send("release", IVoiceControlInterface::release);
    }

    @Override
    public void renewSession(Intent intent) {
        send("renewSession", r -> r.renewSession(intent));
    }

    @Override
    public void stopBusiness(Intent intent) {
        send("stopBusiness", r -> r.stopBusiness(intent));
    }

    @Override
    public void stopRecognize() {
        send("stopRecognize", IVoiceControlInterface::stopRecognize);
    }

    @Override
    public void switchRecognizeEngine(Intent intent) {
        send("switchRecognizeEngine", r -> r.switchRecognizeEngine(intent));
    }

    @Override
    public void updateLexicon(Map<String, String> map) {
        send("updateLexicon", r -> r.updateLexicon(map));
    }

    @Override
    public void updateNluSceneHotwords(String hotwords) {
        send("updateNluSceneHotwords", r -> r.updateNluSceneHotwords(hotwords));
    }

    @Override
    public void updateSwitch(Intent intent) {
        send("updateSwitch", r -> r.updateSwitch(intent));
    }

    @Override
    public void updateVoiceContext(String voiceContext) {
        send("updateVoiceContext", r -> r.updateVoiceContext(voiceContext));
    }

    @Override
    public void updateVoiceEvent(String voiceEvent) {
        send("updateVoiceEvent", r -> r.updateVoiceEvent(voiceEvent));
    }

    @Override
    public void uploadAppInfo(String appInfo) {
        send("uploadAppInfo", r -> r.uploadAppInfo(appInfo));
    }

    @Override
    public void uploadClientInfo(Session session, String clientInfo) {
        send("uploadClientInfo", r -> r.uploadClientInfo(session, clientInfo));
    }

    @Override
    public void uploadContactInfo(Bundle bundle) {
        send("uploadContactInfo", r -> r.uploadContactInfo(bundle));
    }

    @Override
    public void uploadDataToObs(String type, Map<String, String> extras, String content, VoicekitCallback callback) {
        send("uploadDataToObs", r -> r.uploadDataToObs(type, extras, content,
            callback == null ? null : new ObserverBridge(callback::onCallback)));
    }

    @Override
    public void uploadHotWords(Bundle bundle) {
        send("uploadHotWords", r -> r.uploadHotWords(bundle));
    }

    @Override
    public void uploadPoiInfo(Bundle bundle, UploadCallback callback) {
        send("uploadPoiInfo", r -> r.uploadPoiInfo(bundle,
            callback == null ? null : new UploadCallbackStub(callback::onResult)));
    }

    @Override
    public void writeAudio(byte[] audio, int offset, int length) {
        send("writeAudio", r -> r.writeAudio(audio, offset, length));
    }

    /** The engine's IVoiceControlListener calls, handed to the library's listener. */
    private static final class ListenerAdapter implements VoiceKitListener {
        private final VoiceControlListener listener;

        ListenerAdapter(VoiceControlListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(int code, String message) {
            listener.onError(code, message);
        }

        @Override
        public void onInited() {
            listener.onInited();
        }

        @Override
        public void onDmInited() {
            listener.onDmInited();
        }

        @Override
        public void onSpeechStart() {
            listener.onSpeechStart();
        }

        @Override
        public void onSpeechEnd() {
            listener.onSpeechEnd();
        }

        @Override
        public void startRecord() {
            listener.startRecord();
        }

        @Override
        public void stopRecord() {
            listener.stopRecord();
        }

        @Override
        public void onRmsChanged(int rmsdB) {
            listener.onRmsChanged(rmsdB);
        }

        @Override
        public void onResult(VoiceKitMessage message) {
            listener.onResult(message);
        }

        @Override
        public void onUiResult(VoiceKitMessage message) {
            listener.onUiResult(message);
        }

        @Override
        public void onNluResult(String json) {
            listener.onNluResult(json);
        }

        @Override
        public void onPartialResult(VoiceKitMessage message) {
            listener.onPartialResult(message);
        }

        @Override
        public void onServiceConnected() {
            listener.onServiceConnected();
        }

        @Override
        public void onBusinessAbort() {
            listener.onBusinessAbort();
        }

        @Override
        public void onReportUpload(List<RecognizeReportEvent> events) {
            listener.onReportUpload(events);
        }
    }
}
