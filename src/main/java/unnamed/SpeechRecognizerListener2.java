/*
 * Receives speech recognition events over Binder and forwards them to the
 * VoiceEngineRecognitionCallback held by the receiving VoiceEngineConnectionState. onTransact
 * checks the interface token, reads any arguments in the order the sender wrote them, calls the
 * matching callback method and writes an empty success reply. The concrete stub must be a
 * VoiceEngineConnectionState, because every handled event casts this to that type. When no
 * callback is set, events are dropped but still acknowledged.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult;

public interface SpeechRecognizerListener2 extends IInterface {
    abstract class SpeechRecognizerListenerStub extends Binder implements SpeechRecognizerListener2 {
        public SpeechRecognizerListenerStub() {
            // Registers this object under the descriptor, so a local query returns it directly and
            // incoming tokens can be checked against the descriptor.
            this.attachInterface(this, "com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener");
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            SpeechRecognizerResult result;
            Bundle arguments;
            // The interface query transaction is answered with the descriptor string alone,
            // without any token check.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // Both stay null unless a parcelable arrives, so events sent with a zero flag
                // reach the callback with null.
                result = null;
                arguments = null;
                switch (code) {
                    case 1:
                        // Throws before any field is read if the parcel's leading token does not
                        // match this descriptor.
                        data.enforceInterface("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener");
                        VoiceEngineConnectionState stream = (VoiceEngineConnectionState) this;
                        // inited is set before the callback runs, so it becomes true even when no
                        // callback is attached.
                        stream.inited = true;
                        VoiceEngineRecognitionCallback recognitionCallback = stream.callback;
                        if (recognitionCallback != null) {
                            recognitionCallback.onInited();
                        }
                        // The empty success reply is written even when the callback is absent, so
                        // the sender cannot tell whether anyone received the event.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener");
                        VoiceEngineConnectionState startState = (VoiceEngineConnectionState) this;
                        VoiceEngineRecognitionCallback callbackStart = startState.callback;
                        if (callbackStart != null) {
                            callbackStart.onSpeechStart();
                        }
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener");
                        // A nonzero int flag comes before the parcelable; zero means the sender
                        // passed null, and nothing more is read.
                        if (data.readInt() != 0) {
                            result = SpeechRecognizerResult.CREATOR.createFromParcel(data);
                        }
                        VoiceEngineConnectionState rmsState = (VoiceEngineConnectionState) this;
                        VoiceEngineRecognitionCallback callbackRms = rmsState.callback;
                        if (callbackRms != null) {
                            // The listener gets the whole result object, possibly null, rather
                            // than a bare level value.
                            callbackRms.onRmsChanged(result);
                        }
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener");
                        VoiceEngineConnectionState endState = (VoiceEngineConnectionState) this;
                        VoiceEngineRecognitionCallback callbackEnd = endState.callback;
                        if (callbackEnd != null) {
                            callbackEnd.onSpeechEnd();
                        }
                        reply.writeNoException();
                        return true;
                    // Code 9 carries an optional Bundle, read with the same flag-then-body layout
                    // as the result codes, and ends speech with those parameters.
                    case 9:
                        data.enforceInterface("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener");
                        if (data.readInt() != 0) {
                            arguments = Bundle.CREATOR.createFromParcel(data);
                        }
                        VoiceEngineConnectionState paramState = (VoiceEngineConnectionState) this;
                        VoiceEngineRecognitionCallback callbackParam = paramState.callback;
                        if (callbackParam != null) {
                            callbackParam.onSpeechEndWithParam(arguments);
                        }
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener");
                        // Codes 5 and 6 use the same parcel layout as code 3; only the callback
                        // method differs.
                        if (data.readInt() != 0) {
                            result = SpeechRecognizerResult.CREATOR.createFromParcel(data);
                        }
                        VoiceEngineConnectionState partialState = (VoiceEngineConnectionState) this;
                        VoiceEngineRecognitionCallback callbackPartial = partialState.callback;
                        if (callbackPartial != null) {
                            callbackPartial.onPartialResult(result);
                        }
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener");
                        if (data.readInt() != 0) {
                            result = SpeechRecognizerResult.CREATOR.createFromParcel(data);
                        }
                        VoiceEngineConnectionState resultState = (VoiceEngineConnectionState) this;
                        VoiceEngineRecognitionCallback callbackResult = resultState.callback;
                        if (callbackResult != null) {
                            callbackResult.onResult(result);
                        }
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener");
                        // The int code must be read before the message string, matching the order
                        // in which the sender writes them.
                        int errorCode = data.readInt();
                        String errorMessage = data.readString();
                        VoiceEngineConnectionState errorState = (VoiceEngineConnectionState) this;
                        VoiceEngineRecognitionCallback callbackError = errorState.callback;
                        if (callbackError != null) {
                            callbackError.onError(errorCode, errorMessage);
                        }
                        reply.writeNoException();
                        return true;
                    case 8:
                        data.enforceInterface("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener");
                        VoiceEngineConnectionState startFinalState = (VoiceEngineConnectionState) this;
                        VoiceEngineRecognitionCallback callbackStartFinal = startFinalState.callback;
                        if (callbackStartFinal != null) {
                            // Code 8 reaches onStart, which is separate from code 2 and its
                            // onSpeechStart.
                            callbackStartFinal.onStart();
                        }
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes fall back to the Binder base handling, and no reply is
                        // written here.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener");
                return true;
            }
        }

        @Override
        public final IBinder asBinder() {
            // The stub is its own binder, so the object handed to the remote side is this
            // instance.
            return this;
        }
    }
}
