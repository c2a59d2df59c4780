/*
 * Receiving side of a binder callback interface for synthesis progress. The service invokes codes
 * 1 to 4 on SynthesisListenerStub, which unpacks the arguments and forwards start, done, error and
 * audio events to the VoiceEngineSynthesisCallback held by the CallbackWrapper subclass. Each
 * event gets an empty no-exception reply, and a missing callback makes the event a no-op.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public interface SynthesisListener extends IInterface {

    public static abstract class SynthesisListenerStub extends Binder implements SynthesisListener {
        private static final String DESCRIPTOR = "com.hihonor.voicekit.personaltts.service.ISynthesisListener";

        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Registering under the descriptor lets queryLocalInterface find this object, so
         * same-process callers get it directly instead of through a proxy.
         */
        public SynthesisListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String str = DESCRIPTOR;
            // Each handled code first runs enforceInterface, which throws if the caller's token
            // does not match, then reads arguments in the order the sender wrote them.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            // Codes other than 1–4 and this value fall back to Binder.onTransact;
                            // this value is answered by writing the descriptor.
                            if (code != 1598968902) {
                                return super.onTransact(code, data, reply, flags);
                            }
                            reply.writeString(str);
                            return true;
                        }
                        data.enforceInterface(str);
                        String audio = data.readString();
                        // Every instance must be a CallbackWrapper, or this cast throws; codes 1
                        // to 3 rely on the same cast.
                        CallbackWrapper callbackWrapper = (CallbackWrapper) this;
                        // A null audio string throws NullPointerException here, before the
                        // callback runs and before any reply is written.
                        Objects.requireNonNull(audio, "audio callback is null");
                        VoiceEngineSynthesisCallback callback = callbackWrapper.callback;
                        if (callback != null) {
                            callback.onAudioAvailable(audio);
                        }
                        reply.writeNoException();
                        return true;
                    }
                    data.enforceInterface(str);
                    int errorCode = data.readInt();
                    String message = data.readString();
                    VoiceEngineSynthesisCallback errorCallback = ((CallbackWrapper) this).callback;
                    if (errorCallback != null) {
                        errorCallback.onError(errorCode, message);
                    }
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface(str);
                VoiceEngineSynthesisCallback doneCallback = ((CallbackWrapper) this).callback;
                if (doneCallback != null) {
                    doneCallback.onDone();
                }
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(str);
            VoiceEngineSynthesisCallback startCallback = ((CallbackWrapper) this).callback;
            if (startCallback != null) {
                startCallback.onStart();
            }
            reply.writeNoException();
            return true;
        }
    }
}
