// Stand-in for the AI plugin engine voice service library's voice control (shipped with
// com.hihonor.aipluginengine, not served by any registry): passes each call to the engine's control
// binder in the IVoiceControlInterface protocol (codes 1-33, alphabetical) and turns the engine's
// IVoiceControlListener / IVoicekitCallback / IUploadCallback calls back into the library's listeners.
package com.hihonor.aipluginengine.voiceservice.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.aipluginengine.voiceservice.common.RecognizeReportEvent;
import com.hihonor.aipluginengine.voiceservice.common.Session;
import com.hihonor.aipluginengine.voiceservice.common.VoiceKitMessage;
import com.hihonor.aipluginengine.voiceservice.common.VoicekitCallbackInfo;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.UploadCallback;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlListener;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoicekitCallback;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

class VoiceControlClient implements VoiceControlInterface {
    private static final String TAG = "AiEngineVoiceControl";
    private static final String DESCRIPTOR =
        "com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface";
    private static final String LISTENER_DESCRIPTOR =
        "com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener";
    private static final String CALLBACK_DESCRIPTOR =
        "com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoicekitCallback";
    private static final String UPLOAD_DESCRIPTOR =
        "com.hihonor.voicekit.voiceservice.remote.voicecontrol.IUploadCallback";

    private final IBinder remote;
    private volatile boolean ready;

    VoiceControlClient(IBinder remote) {
        this.remote = remote;
    }

    static void writeParcelable(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }

    static void writeMap(Parcel data, Map<String, String> map) {
        if (map == null) {
            data.writeInt(-1);
            return;
        }
        data.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            data.writeString(entry.getKey());
            data.writeString(entry.getValue());
        }
    }

    private <T> T call(int code, Consumer<Parcel> args, Function<Parcel, T> result, T fallback) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (args != null) {
                args.accept(data);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return result == null ? fallback : result.apply(reply);
        } catch (RemoteException e) {
            Log.w(TAG, "call " + code + " failed: " + e.getMessage());
            return fallback;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private void call(int code, Consumer<Parcel> args) {
        call(code, args, null, null);
    }

    @Override
    public void cancelRecognize() {
        call(1, null);
    }

    @Override
    public void cancelRecognizeAndBusiness() {
        call(2, null);
    }

    @Override
    public void cancelStreamResult() {
        call(3, null);
    }

    @Override
    public void cancelUploadPoiInfo() {
        call(4, null);
    }

    @Override
    public void clearContext() {
        call(5, null);
    }

    @Override
    public void deleteAppInfo() {
        call(6, null);
    }

    @Override
    public void deleteContactInfo() {
        call(7, null);
    }

    @Override
    public long getDialogId() {
        return call(8, null, Parcel::readLong, 0L);
    }

    @Override
    public int getInteractionId() {
        return call(9, null, Parcel::readInt, 0);
    }

    @Override
    public void handleBusinessFinished(Session session) {
        call(10, data -> writeParcelable(data, session));
    }

    @Override
    public void init(Intent intent, VoiceControlListener listener) {
        call(11, data -> {
            writeParcelable(data, intent);
            data.writeStrongBinder(new ListenerBinder(listener));
        });
    }

    /** True once the engine has told this control's listener onInited, until release. */
    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isRecognizing() {
        return call(12, null, reply -> reply.readInt() != 0, false);
    }

    @Override
    public void postOperationMessage(Intent intent, VoicekitCallback callback) {
        call(13, data -> {
            writeParcelable(data, intent);
            data.writeStrongBinder(callback == null ? null : new CallbackBinder(callback));
        });
    }

    @Override
    public void recognizeText(Intent intent) {
        call(14, data -> writeParcelable(data, intent));
    }

    @Override
    public void recognizeVoice(Intent intent) {
        call(15, data -> writeParcelable(data, intent));
    }

    @Override
    public void refreshData(Intent intent) {
        call(16, data -> writeParcelable(data, intent));
    }

    @Override
    public void release() {
        ready = false;
        call(17, null);
    }

    @Override
    public void renewSession(Intent intent) {
        call(18, data -> writeParcelable(data, intent));
    }

    @Override
    public void stopBusiness(Intent intent) {
        call(19, data -> writeParcelable(data, intent));
    }

    @Override
    public void stopRecognize() {
        call(20, null);
    }

    @Override
    public void switchRecognizeEngine(Intent intent) {
        call(21, data -> writeParcelable(data, intent));
    }

    @Override
    public void updateLexicon(Map<String, String> map) {
        call(22, data -> writeMap(data, map));
    }

    @Override
    public void updateNluSceneHotwords(String hotwords) {
        call(23, data -> data.writeString(hotwords));
    }

    @Override
    public void updateSwitch(Intent intent) {
        call(24, data -> writeParcelable(data, intent));
    }

    @Override
    public void updateVoiceContext(String voiceContext) {
        call(25, data -> data.writeString(voiceContext));
    }

    @Override
    public void updateVoiceEvent(String voiceEvent) {
        call(26, data -> data.writeString(voiceEvent));
    }

    @Override
    public void uploadAppInfo(String appInfo) {
        call(27, data -> data.writeString(appInfo));
    }

    @Override
    public void uploadClientInfo(Session session, String clientInfo) {
        call(28, data -> {
            writeParcelable(data, session);
            data.writeString(clientInfo);
        });
    }

    @Override
    public void uploadContactInfo(Bundle bundle) {
        call(29, data -> writeParcelable(data, bundle));
    }

    @Override
    public void uploadDataToObs(String type, Map<String, String> extras, String content, VoicekitCallback callback) {
        call(30, data -> {
            data.writeString(type);
            writeMap(data, extras);
            data.writeString(content);
            data.writeStrongBinder(callback == null ? null : new CallbackBinder(callback));
        });
    }

    @Override
    public void uploadHotWords(Bundle bundle) {
        call(31, data -> writeParcelable(data, bundle));
    }

    @Override
    public void uploadPoiInfo(Bundle bundle, UploadCallback callback) {
        call(32, data -> {
            writeParcelable(data, bundle);
            data.writeStrongBinder(callback == null ? null : new UploadBinder(callback));
        });
    }

    @Override
    public void writeAudio(byte[] audio, int offset, int length) {
        call(33, data -> {
            data.writeByteArray(audio);
            data.writeInt(offset);
            data.writeInt(length);
        });
    }

    private static VoiceKitMessage readMessage(Parcel data) {
        return data.readInt() != 0 ? VoiceKitMessage.CREATOR.createFromParcel(data) : null;
    }

    /** IVoiceControlListener, codes 1-15. */
    private final class ListenerBinder extends Binder {
        private final VoiceControlListener listener;

        ListenerBinder(VoiceControlListener listener) {
            this.listener = listener;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 15) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(LISTENER_DESCRIPTOR);
            if (code == 1) {
                ready = true;
            }
            if (listener != null) {
                switch (code) {
                    case 1: listener.onInited(); break;
                    case 2: listener.startRecord(); break;
                    case 3: listener.stopRecord(); break;
                    case 4: listener.onSpeechStart(); break;
                    case 5: listener.onRmsChanged(data.readInt()); break;
                    case 6: listener.onSpeechEnd(); break;
                    case 7: listener.onPartialResult(readMessage(data)); break;
                    case 8: listener.onResult(readMessage(data)); break;
                    case 9: listener.onUiResult(readMessage(data)); break;
                    case 10: listener.onBusinessAbort(); break;
                    case 11: listener.onError(data.readInt(), data.readString()); break;
                    case 12: listener.onReportUpload(data.createTypedArrayList(RecognizeReportEvent.CREATOR)); break;
                    case 13: listener.onDmInited(); break;
                    case 14: listener.onNluResult(data.readString()); break;
                    default: listener.onServiceConnected(); break;
                }
            }
            reply.writeNoException();
            return true;
        }
    }

    /** IVoicekitCallback: 1 onCallback(VoicekitCallbackInfo). */
    private static final class CallbackBinder extends Binder {
        private final VoicekitCallback callback;

        CallbackBinder(VoicekitCallback callback) {
            this.callback = callback;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(CALLBACK_DESCRIPTOR);
            callback.onCallback(data.readInt() != 0 ? VoicekitCallbackInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }
    }

    /** IUploadCallback: 1 onResult(Bundle). */
    private static final class UploadBinder extends Binder {
        private final UploadCallback callback;

        UploadBinder(UploadCallback callback) {
            this.callback = callback;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(UPLOAD_DESCRIPTOR);
            callback.onResult(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }
    }
}
