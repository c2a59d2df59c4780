/*
 * Binder-side listener for speech synthesis callbacks, where Stub decodes incoming transactions
 * and forwards them to the SpeechCallback held in WrapperAdapter.delegate. Code 1 calls onStart, 2
 * calls onDone, 3 calls onError with an int and a string, and 4 calls onAudioAvailable with a
 * string. Each of these codes checks the interface descriptor first, skips the callback when the
 * delegate is null, and then writes a no-exception reply. Stub casts itself to WrapperAdapter for
 * codes 1 to 4, so a Stub that is not a WrapperAdapter throws ClassCastException on those codes.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public interface ISynthesisListener extends IInterface {

    public static abstract class Stub extends Binder implements ISynthesisListener {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registers this object under the descriptor string that every enforceInterface call
            // below checks, so a caller using another descriptor is rejected.
            attachInterface(this, "com.hihonor.aipluginengine.personaltts.service.ISynthesisListener");
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 4) {
                data.enforceInterface("com.hihonor.aipluginengine.personaltts.service.ISynthesisListener");
                String audio = data.readString();
                WrapperAdapter wrapperAdapter = (WrapperAdapter) this;
                // A null audio string throws NullPointerException here, before the delegate is
                // read, so no reply is written for it.
                Objects.requireNonNull(audio, "audio callback is null");
                SpeechCallback speechCallback = wrapperAdapter.delegate;
                if (speechCallback != null) {
                    speechCallback.onAudioAvailable(audio);
                }
                reply.writeNoException();
                return true;
            } else if (code == 1) {
                data.enforceInterface("com.hihonor.aipluginengine.personaltts.service.ISynthesisListener");
                SpeechCallback speechCallback = ((WrapperAdapter) this).delegate;
                if (speechCallback != null) {
                    speechCallback.onStart();
                }
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("com.hihonor.aipluginengine.personaltts.service.ISynthesisListener");
                SpeechCallback speechCallback = ((WrapperAdapter) this).delegate;
                if (speechCallback != null) {
                    speechCallback.onDone();
                }
                reply.writeNoException();
                return true;
            } else if (code != 3) {
                // For INTERFACE_TRANSACTION only the descriptor is written back, with no interface
                // check. Any other unknown code goes to Binder.
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.hihonor.aipluginengine.personaltts.service.ISynthesisListener");
                return true;
            } else {
                data.enforceInterface("com.hihonor.aipluginengine.personaltts.service.ISynthesisListener");
                // Reads must follow the sender's write order: the int error code first, then the
                // message string.
                int errorCode = data.readInt();
                String errorMessage = data.readString();
                SpeechCallback speechCallback = ((WrapperAdapter) this).delegate;
                if (speechCallback != null) {
                    speechCallback.onError(errorCode, errorMessage);
                }
                reply.writeNoException();
                return true;
            }
        }
    }
}
