/*
 * Binder client side of a speech recognition service, where the proxy turns each interface call
 * into one synchronous transaction on the wrapped IBinder. Every call follows the same sequence:
 * take a request and a reply parcel from the pool, write the interface token, write the arguments
 * in a fixed order, transact with a per-method code, let readException surface remote failures,
 * then recycle both parcels in finally. Maps travel as a size followed by their entries, and audio
 * as a byte array plus two ints. The identification variants append a string after their other
 * arguments. The receiving stub must read the same token, code and argument order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface SpeechRecognizerService extends IInterface {
    void cancelRecognize() throws RemoteException;

    void cancelRecognizeWithIdentification(String str) throws RemoteException;

    void destroy() throws RemoteException;

    void destroyWithIdentification(String str) throws RemoteException;

    void setRecognizerCallback(Map<String, String> map, SpeechRecognizerListener2 speechRecognizerListener2) throws RemoteException;

    void startRecognize(Map<String, String> map) throws RemoteException;

    void stopRecognize() throws RemoteException;

    void stopRecognizeWithIdentification(String str) throws RemoteException;

    void updateLexicon(Map<String, String> map) throws RemoteException;

    void writeAudio(byte[] bArr, int i, int i2) throws RemoteException;

    void writeAudioWithIdentification(byte[] bArr, int i, int i2, String str) throws RemoteException;

    public static abstract class SpeechRecognizerStub extends Binder implements SpeechRecognizerService {
        public static final int DEFAULT_CODE = 0;

        public static final class SpeechRecognizerProxy implements SpeechRecognizerService {
            /**
             * The remote object every transaction goes to, also returned by asBinder.
             */
            public IBinder remote;

            public SpeechRecognizerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final void setRecognizerCallback(Map<String, String> map, SpeechRecognizerListener2 speechRecognizerListener2) throws RemoteException {
                SpeechRecognizerListener2.SpeechRecognizerListenerStub listenerStub;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token goes first so the receiving side can verify that the caller
                    // targets the same interface before it reads any arguments.
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer");
                    // A size of -1 encodes a null map, so the receiver can tell it apart from an
                    // empty map, which writes 0 and no entries.
                    if (map == null) {
                        obtain.writeInt(-1);
                    } else {
                        obtain.writeInt(map.size());
                        // Each key-value pair is written by the writer bound to this request
                        // parcel, in the map's own iteration order.
                        map.forEach(new ParcelStringWriter(obtain));
                    }
                    if (speechRecognizerListener2 != null) {
                        listenerStub = (SpeechRecognizerListener2.SpeechRecognizerListenerStub) speechRecognizerListener2;
                    } else {
                        listenerStub = null;
                    }
                    // The listener goes as a binder reference after the map entries; a null
                    // listener sends a null reference.
                    obtain.writeStrongBinder(listenerStub);
                    // Flags 0 make the call synchronous, so the thread blocks until the reply
                    // parcel is filled.
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int defaultCode = SpeechRecognizerStub.DEFAULT_CODE;
                    }
                    // Rethrows any exception the remote side wrote into the reply, and must come
                    // before anything else is read from it.
                    obtain2.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws; neither may be used afterwards.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                // Returns the wrapped binder itself, not a new object.
                return this.remote;
            }

            /**
             * Sends only the token, so the transaction code alone tells the receiver which
             * operation to run.
             */
            @Override
            public final void cancelRecognize() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer");
                    if (!this.remote.transact(5, obtain, obtain2, 0)) {
                        int defaultCode = SpeechRecognizerStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void cancelRecognizeWithIdentification(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer");
                    // The identification string is the only argument; a null string is written as
                    // a null marker that the receiver reads back as null.
                    obtain.writeString(str);
                    // Code 12 differs from the plain cancel's code 5, so the receiver dispatches
                    // the two calls separately.
                    if (!this.remote.transact(12, obtain, obtain2, 0)) {
                        int defaultCode = SpeechRecognizerStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same shape as cancelRecognize but with its own code: no arguments and no result.
             */
            @Override
            public final void destroy() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer");
                    if (!this.remote.transact(6, obtain, obtain2, 0)) {
                        int defaultCode = SpeechRecognizerStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void destroyWithIdentification(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer");
                    // As in the other identification calls, the string is written directly after
                    // the token.
                    obtain.writeString(str);
                    if (!this.remote.transact(13, obtain, obtain2, 0)) {
                        int defaultCode = SpeechRecognizerStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void startRecognize(Map<String, String> map) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer");
                    // Uses the same null-versus-size encoding as setRecognizerCallback, but no
                    // listener follows the entries.
                    if (map == null) {
                        obtain.writeInt(-1);
                    } else {
                        obtain.writeInt(map.size());
                        // Entries are written by a different writer than the one in
                        // setRecognizerCallback and updateLexicon, so the receiver must expect
                        // whatever layout this writer produces.
                        map.forEach(new StringPairWriter2(obtain));
                    }
                    if (!this.remote.transact(2, obtain, obtain2, 0)) {
                        int defaultCode = SpeechRecognizerStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void stopRecognize() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer");
                    if (!this.remote.transact(3, obtain, obtain2, 0)) {
                        int defaultCode = SpeechRecognizerStub.DEFAULT_CODE;
                    }
                    // No arguments go out and the reply carries only the exception header, so
                    // nothing is read after readException.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void stopRecognizeWithIdentification(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer");
                    // The identification string is the only argument, mirroring the cancel and
                    // destroy variants.
                    obtain.writeString(str);
                    if (!this.remote.transact(10, obtain, obtain2, 0)) {
                        int defaultCode = SpeechRecognizerStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void updateLexicon(Map<String, String> map) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer");
                    // The lexicon map is encoded like the other maps: -1 for null, otherwise its
                    // size and then each entry.
                    if (map == null) {
                        obtain.writeInt(-1);
                    } else {
                        obtain.writeInt(map.size());
                        map.forEach(new ParcelStringWriter4(obtain));
                    }
                    if (!this.remote.transact(8, obtain, obtain2, 0)) {
                        int defaultCode = SpeechRecognizerStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void writeAudio(byte[] bArr, int i, int i2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer");
                    // writeByteArray writes the array length first (-1 for null) and then its
                    // bytes, so the whole array is sent regardless of the two ints.
                    obtain.writeByteArray(bArr);
                    // The two ints follow the array as given, and the proxy does not check them
                    // against the array.
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    // Code 4 here and 11 in the identification variant select different handlers,
                    // even though both requests start with the same array and ints.
                    if (!this.remote.transact(4, obtain, obtain2, 0)) {
                        int defaultCode = SpeechRecognizerStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void writeAudioWithIdentification(byte[] bArr, int i, int i2, String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer");
                    obtain.writeByteArray(bArr);
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    // The identification string comes last, after the same array and int layout as
                    // writeAudio, so the receiver reads it after both ints.
                    obtain.writeString(str);
                    if (!this.remote.transact(11, obtain, obtain2, 0)) {
                        int defaultCode = SpeechRecognizerStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
