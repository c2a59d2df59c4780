/*
 * Client proxy for the voice engine's control service over Binder. Each interface method becomes a
 * transaction code plus an optional argument writer. call sends both and hands back the reply;
 * send drops the reply; the getters read their one value from it before recycling. The proxy keeps
 * only the remote binder, so concurrent calls share no other state.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voiceservice.common.Session;

import java.util.Map;

/**
 * The app side of IVoiceControlInterface: VoiceControlProxy sends each call to the engine's control binder.
 */
public final class VoiceControlStub {
    public static final int DEFAULT_CODE = 0;

    private VoiceControlStub() {
    }

    /**
     * Each call writes the interface token, then its arguments in order (a Parcelable as 1 and its
     * fields or 0 for null, a map as its size or -1 for null then key and value strings, a callback
     * as its binder), transacts under the method's code and rethrows what the engine wrote back.
     */
    public static final class VoiceControlProxy implements IVoiceControlInterface {
        private final IBinder remote;

        public VoiceControlProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        /**
         * Lets each method describe its arguments as a lambda, so call owns parcel setup, the
         * token and cleanup in one place.
         */
        private interface Args {
            void write(Parcel data);
        }

        /**
         * On success the caller owns the returned reply and must recycle it. On any failure the
         * reply is recycled here before rethrowing, and data is recycled in every case.
         */
        private Parcel call(int code, Args args) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Token first, then the arguments in the order each method writes them.
                data.writeInterfaceToken(DESCRIPTOR);
                if (args != null) {
                    args.write(data);
                }
                // Flags 0 make this a blocking call that waits for the reply.
                remote.transact(code, data, reply, 0);
                // Rethrows an exception the engine wrote into the reply; in that case nothing
                // further is read.
                reply.readException();
                return reply;
            } catch (RemoteException | RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        }

        private void send(int code, Args args) throws RemoteException {
            // For void methods the reply holds nothing after the exception header, so it is
            // recycled at once.
            call(code, args).recycle();
        }

        private static void write(Parcel data, Parcelable value) {
            if (value == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                value.writeToParcel(data, 0);
            }
        }

        private static void write(Parcel data, Map<String, String> map) {
            if (map == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(map.size());
                // StringPairWriter writes each entry into data.
                map.forEach(new StringPairWriter(data, 0));
            }
        }

        private static IBinder binder(IInterface callback) {
            // A null callback travels as a null binder.
            return callback != null ? callback.asBinder() : null;
        }

        /**
         * Codes run from 1 to 33 in alphabetical order of the method names; the remote side
         * dispatches on these numbers, so adding or renaming a method shifts the codes of every
         * method after it.
         */
        @Override
        public void cancelRecognize() throws RemoteException {
            send(1, null);
        }

        @Override
        public void cancelRecognizeAndBusiness() throws RemoteException {
            send(2, null);
        }

        @Override
        public void cancelStreamResult() throws RemoteException {
            send(3, null);
        }

        @Override
        public void cancelUploadPoiInfo() throws RemoteException {
            send(4, null);
        }

        @Override
        public void clearContext() throws RemoteException {
            send(5, null);
        }

        @Override
        public void deleteAppInfo() throws RemoteException {
            send(6, null);
        }

        @Override
        public void deleteContactInfo() throws RemoteException {
            send(7, null);
        }

        @Override
        public long getDialogId() throws RemoteException {
            // A dialog id is one long, read before the finally recycles the reply.
            Parcel reply = call(8, null);
            try {
                return reply.readLong();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public int getInteractionId() throws RemoteException {
            Parcel reply = call(9, null);
            try {
                return reply.readInt();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public void handleBusinessFinished(Session session) throws RemoteException {
            send(10, data -> write(data, session));
        }

        @Override
        public void init(Intent intent, VoiceControlListener2 listener) throws RemoteException {
            // The listener goes as a binder after the intent, so the engine can call back into
            // this process.
            send(11, data -> {
                write(data, intent);
                data.writeStrongBinder(binder(listener));
            });
        }

        @Override
        public boolean isRecognizing() throws RemoteException {
            Parcel reply = call(12, null);
            try {
                // The engine answers a boolean as an int; any non-zero value means true.
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
            }
        }

        @Override
        public void postOperationMessage(Intent intent, IVoicekitCallback callback) throws RemoteException {
            send(13, data -> {
                write(data, intent);
                data.writeStrongBinder(binder(callback));
            });
        }

        @Override
        public void recognizeText(Intent intent) throws RemoteException {
            send(14, data -> write(data, intent));
        }

        @Override
        public void recognizeVoice(Intent intent) throws RemoteException {
            send(15, data -> write(data, intent));
        }

        @Override
        public void refreshData(Intent intent) throws RemoteException {
            send(16, data -> write(data, intent));
        }

        @Override
        public void release() throws RemoteException {
            send(17, null);
        }

        @Override
        public void renewSession(Intent intent) throws RemoteException {
            send(18, data -> write(data, intent));
        }

        @Override
        public void stopBusiness(Intent intent) throws RemoteException {
            send(19, data -> write(data, intent));
        }

        @Override
        public void stopRecognize() throws RemoteException {
            send(20, null);
        }

        @Override
        public void switchRecognizeEngine(Intent intent) throws RemoteException {
            send(21, data -> write(data, intent));
        }

        @Override
        public void updateLexicon(Map<String, String> map) throws RemoteException {
            send(22, data -> write(data, map));
        }

        @Override
        public void updateNluSceneHotwords(String hotwords) throws RemoteException {
            // Plain strings are written as they are; a null string is written as null.
            send(23, data -> data.writeString(hotwords));
        }

        @Override
        public void updateSwitch(Intent intent) throws RemoteException {
            send(24, data -> write(data, intent));
        }

        @Override
        public void updateVoiceContext(String voiceContext) throws RemoteException {
            send(25, data -> data.writeString(voiceContext));
        }

        @Override
        public void updateVoiceEvent(String voiceEvent) throws RemoteException {
            send(26, data -> data.writeString(voiceEvent));
        }

        @Override
        public void uploadAppInfo(String appInfo) throws RemoteException {
            send(27, data -> data.writeString(appInfo));
        }

        @Override
        public void uploadClientInfo(Session session, String clientInfo) throws RemoteException {
            // Order matters: first the session's presence flag and fields, then the text.
            send(28, data -> {
                write(data, session);
                data.writeString(clientInfo);
            });
        }

        @Override
        public void uploadContactInfo(Bundle bundle) throws RemoteException {
            send(29, data -> write(data, bundle));
        }

        @Override
        public void uploadDataToObs(String type, Map<String, String> extras, String content, IVoicekitCallback callback)
                throws RemoteException {
            // Four arguments in this order: type, extras map, content, then the callback binder.
            send(30, data -> {
                data.writeString(type);
                write(data, extras);
                data.writeString(content);
                data.writeStrongBinder(binder(callback));
            });
        }

        @Override
        public void uploadHotWords(Bundle bundle) throws RemoteException {
            send(31, data -> write(data, bundle));
        }

        @Override
        public void uploadPoiInfo(Bundle bundle, IUploadCallback callback) throws RemoteException {
            send(32, data -> {
                write(data, bundle);
                data.writeStrongBinder(binder(callback));
            });
        }

        @Override
        public void writeAudio(byte[] bytes, int offset, int length) throws RemoteException {
            send(33, data -> {
                // The whole array is sent regardless of offset and length, which follow as plain
                // ints.
                data.writeByteArray(bytes);
                data.writeInt(offset);
                data.writeInt(length);
            });
        }
    }
}
