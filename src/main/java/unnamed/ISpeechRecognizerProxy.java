package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The AI plugin engine's recogniser (com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizer),
 * with the transaction codes of the voice engine's: 1 setRecognizerCallback, 2 startRecognize,
 * 3 stopRecognize, 4 writeAudio, 5 cancelRecognize, 6 destroy, 8 updateLexicon, 10-13 the identified
 * stop, write, cancel and destroy.
 */
public interface ISpeechRecognizerProxy extends IInterface {
    String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizer";

    void setRecognizerCallback(Map<String, String> params, ISpeechRecognizerListener listener) throws RemoteException;

    void startRecognize(Map<String, String> params) throws RemoteException;

    void stopRecognize() throws RemoteException;

    void writeAudio(byte[] data, int offset, int length) throws RemoteException;

    void cancelRecognize() throws RemoteException;

    void destroy() throws RemoteException;

    void updateLexicon(Map<String, String> params) throws RemoteException;

    void stopRecognizeWithIdentification(String identification) throws RemoteException;

    void writeAudioWithIdentification(byte[] data, int offset, int length, String identification) throws RemoteException;

    void cancelRecognizeWithIdentification(String identification) throws RemoteException;

    void destroyWithIdentification(String identification) throws RemoteException;

    final class Stub {
        /** The split code of the ASR plugin in the AI plugin engine's plugin service. */
        public static final int TRANSACTION_ID = 265216;

        private Stub() {
        }

        /** Writes each call as one blocking transaction; a null map is sent as count -1. */
        public static final class Proxy implements ISpeechRecognizerProxy {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private interface Writer {
                void write(Parcel data);
            }

            private void call(int code, Writer writer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writer.write(data);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static void writeMap(Parcel data, Map<String, String> map) {
                if (map == null) {
                    data.writeInt(-1);
                    return;
                }
                data.writeInt(map.size());
                map.forEach((key, value) -> {
                    data.writeString(key);
                    data.writeString(value);
                });
            }

            @Override
            public void setRecognizerCallback(Map<String, String> params, ISpeechRecognizerListener listener)
                throws RemoteException {
                call(1, data -> {
                    writeMap(data, params);
                    data.writeStrongBinder(listener == null ? null : listener.asBinder());
                });
            }

            @Override
            public void startRecognize(Map<String, String> params) throws RemoteException {
                call(2, data -> writeMap(data, params));
            }

            @Override
            public void stopRecognize() throws RemoteException {
                call(3, data -> { });
            }

            @Override
            public void writeAudio(byte[] bytes, int offset, int length) throws RemoteException {
                call(4, data -> {
                    data.writeByteArray(bytes);
                    data.writeInt(offset);
                    data.writeInt(length);
                });
            }

            @Override
            public void cancelRecognize() throws RemoteException {
                call(5, data -> { });
            }

            @Override
            public void destroy() throws RemoteException {
                call(6, data -> { });
            }

            @Override
            public void updateLexicon(Map<String, String> params) throws RemoteException {
                call(8, data -> writeMap(data, params));
            }

            @Override
            public void stopRecognizeWithIdentification(String identification) throws RemoteException {
                call(10, data -> data.writeString(identification));
            }

            @Override
            public void writeAudioWithIdentification(byte[] bytes, int offset, int length, String identification)
                throws RemoteException {
                call(11, data -> {
                    data.writeByteArray(bytes);
                    data.writeInt(offset);
                    data.writeInt(length);
                    data.writeString(identification);
                });
            }

            @Override
            public void cancelRecognizeWithIdentification(String identification) throws RemoteException {
                call(12, data -> data.writeString(identification));
            }

            @Override
            public void destroyWithIdentification(String identification) throws RemoteException {
                call(13, data -> data.writeString(identification));
            }
        }
    }
}
