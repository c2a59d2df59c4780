/*
 * Binder stub that receives speech-recognition listener calls from another process and forwards
 * them to a local callback. onTransact first answers the interface-descriptor query, then handles
 * transaction codes 1 through 8. Each code checks the descriptor and unmarshals any arguments,
 * updates state on the AiPluginConnectionState subclass where needed, calls the matching
 * SpeechRecognitionListener method if a callback is set, and writes an empty success reply. Codes
 * 1 and 2 record the inited and speechStarted flags before the callback check, so the flags are
 * set even when no callback is attached.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult;

public interface ISpeechRecognizerListener extends IInterface {

    abstract class Stub extends Binder implements ISpeechRecognizerListener {
        /**
         * Must match the descriptor the sending side writes, or enforceInterface rejects the call
         * with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizerListener";

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registers this object as the local interface, so a same-process queryLocalInterface
            // with this descriptor returns it directly instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor probe; it is answered before the
            // switch, so no descriptor check is applied to it.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Shared by codes 3, 5 and 6; it stays null when the sender marks the result as
            // absent.
            SpeechRecognizerResult result = null;
            switch (code) {
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    // Every case casts this to AiPluginConnectionState, so any other subclass fails
                    // with ClassCastException.
                    AiPluginConnectionState listenerBinder = (AiPluginConnectionState) this;
                    listenerBinder.inited = true;
                    SpeechRecognitionListener callback = listenerBinder.callback;
                    if (callback != null) {
                        callback.onInited();
                    }
                    // Written even when no callback is set, so the caller gets a normal reply
                    // whether or not a listener is attached.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    AiPluginConnectionState listenerBinder = (AiPluginConnectionState) this;
                    listenerBinder.speechStarted = true;
                    SpeechRecognitionListener callback = listenerBinder.callback;
                    if (callback != null) {
                        callback.onSpeechStart();
                    }
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int flags presence: zero means the sender wrote no result and the
                    // callback receives null; nonzero means a parcelled SpeechRecognizerResult
                    // follows.
                    if (data.readInt() != 0) {
                        result = SpeechRecognizerResult.CREATOR.createFromParcel(data);
                    }
                    SpeechRecognitionListener callback = ((AiPluginConnectionState) this).callback;
                    if (callback != null) {
                        callback.onRmsChanged(result);
                    }
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    SpeechRecognitionListener callback = ((AiPluginConnectionState) this).callback;
                    if (callback != null) {
                        callback.onSpeechEnd();
                    }
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        result = SpeechRecognizerResult.CREATOR.createFromParcel(data);
                    }
                    SpeechRecognitionListener callback = ((AiPluginConnectionState) this).callback;
                    if (callback != null) {
                        callback.onPartialResult(result);
                    }
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        result = SpeechRecognizerResult.CREATOR.createFromParcel(data);
                    }
                    SpeechRecognitionListener callback = ((AiPluginConnectionState) this).callback;
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the sender wrote them: the int error code
                    // first, then the message string, which may be null.
                    int errorCode = data.readInt();
                    String errorMessage = data.readString();
                    SpeechRecognitionListener callback = ((AiPluginConnectionState) this).callback;
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface(DESCRIPTOR);
                    SpeechRecognitionListener callback = ((AiPluginConnectionState) this).callback;
                    if (callback != null) {
                        callback.onStart();
                    }
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes other than 1 to 8 are left to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
