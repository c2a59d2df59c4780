// Stand-in for the voice engine's multilingual translation (LSM) plugin service
// (com.hihonor.voiceengine/.plugin.LsmPluginService, a device system app not served by any
// registry). Its IPluginService hands out "lsm_binder", an IMultilingualTranslation engine that
// recognises the audio written to it: 16-bit mono PCM at 16 kHz in the stand-in engines' voice
// (ToneCodec). init answers onInited, start onStarted, each write a partial result of the text
// heard so far, stop the final result (offset 0, duration of the audio, lid = the start's
// localLanguage) and onStop, cancel onCancel, update onUpdated. It does not translate (no AST
// results). The start command and the tests register it with Robolectric for binding.
package com.hihonor.voiceengine.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;

import unnamed.IPluginService;
import unnamed.SceneTaskService;

public class LsmPluginService extends Service {
    public static final String BINDER_NAME = "lsm_binder";
    public static final int SAMPLE_RATE = 16000;
    private static final String LISTENER_DESCRIPTOR =
        "com.hihonor.voicekit.multilingualtranslation.remote.IMultilingualTranslationListener";

    private IBinder listener;
    private String language = "";
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private String heard = "";

    private final Binder engine = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < SceneTaskService.Stub.TRANSACTION_INIT || code > SceneTaskService.Stub.TRANSACTION_DESTROY) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(SceneTaskService.DESCRIPTOR);
            Bundle params = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
            switch (code) {
                case SceneTaskService.Stub.TRANSACTION_INIT:
                    listener = data.readStrongBinder();
                    reply.writeNoException();
                    tell(1, null, false);
                    return true;
                case SceneTaskService.Stub.TRANSACTION_START:
                    language = params.getString("localLanguage", "");
                    audio.reset();
                    heard = "";
                    reply.writeNoException();
                    tell(2, null, false);
                    return true;
                case SceneTaskService.Stub.TRANSACTION_WRITE: {
                    byte[] pcm = data.createByteArray();
                    reply.writeNoException();
                    if (pcm != null) {
                        audio.write(pcm, 0, pcm.length);
                    }
                    String text = ToneCodec.decode(audio.toByteArray(), SAMPLE_RATE);
                    if (!text.equals(heard)) {
                        heard = text;
                        tell(6, text, false);
                    }
                    return true;
                }
                case SceneTaskService.Stub.TRANSACTION_UPDATE:
                    reply.writeNoException();
                    tell(11, null, false);
                    return true;
                case SceneTaskService.Stub.TRANSACTION_STOP:
                    reply.writeNoException();
                    tell(6, ToneCodec.decode(audio.toByteArray(), SAMPLE_RATE), true);
                    tell(8, null, false);
                    return true;
                case SceneTaskService.Stub.TRANSACTION_CANCEL:
                    audio.reset();
                    reply.writeNoException();
                    tell(9, null, false);
                    return true;
                default:
                    listener = null;
                    reply.writeNoException();
                    return true;
            }
        }
    };

    private final IPluginService.Stub pluginBinder = new IPluginService.Stub() {
        @Override
        public IBinder getBinder(String name) {
            return BINDER_NAME.equals(name) ? engine : null;
        }

        @Override
        public IBinder getSplitBinder(int code) {
            return null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return pluginBinder;
    }

    /** The binder bindService hands out; the start command and tests register it. */
    public IBinder binder() {
        return pluginBinder;
    }

    /** Result parcel fields in the order com.hihonor.voicekit.multilingualtranslation.remote.Result reads them. */
    private void writeResult(Parcel parcel, String text, boolean end) {
        parcel.writeInt(1);
        parcel.writeInt(0);
        parcel.writeString(text);
        parcel.writeString(null);
        parcel.writeInt(0);
        parcel.writeString("success");
        parcel.writeBoolean(end);
        parcel.writeBoolean(false);
        parcel.writeInt(0);
        parcel.writeInt(0);
        parcel.writeInt(end ? audio.size() / 2 * 1000 / SAMPLE_RATE : 0);
        parcel.writeString(null);
        parcel.writeString(end ? language : null);
    }

    private void tell(int code, String text, boolean end) throws RemoteException {
        ListenerCall.call(listener, LISTENER_DESCRIPTOR, code, data -> {
            if (text != null) {
                writeResult(data, text, end);
            }
        });
    }
}
