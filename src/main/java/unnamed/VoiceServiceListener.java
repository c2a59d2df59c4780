/*
 * Service-side half of a Binder callback interface. The Stub attaches itself under the listener
 * descriptor, decodes incoming transactions, and forwards them to an InitCallback. Code 1 reports
 * a successful init, and code 2 carries an error code and a message. All other codes fall through
 * to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A helper interface for callback when the voice service is inited or fails.
 */
public interface VoiceServiceListener extends IInterface {

    abstract class Stub extends Binder implements VoiceServiceListener {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Attaching makes queryLocalInterface with this descriptor return the stub itself, so
            // callers in the same process skip parceling.
            this.attachInterface(this, "com.hihonor.voicekit.voiceservice.remote.IVoiceServiceListener");
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers the descriptor query that Binder uses to identify the interface.
                    reply.writeString("com.hihonor.voicekit.voiceservice.remote.IVoiceServiceListener");
                    return true;
                case 1:
                    // enforceInterface throws SecurityException when the parcel's leading token is
                    // not this descriptor.
                    data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.IVoiceServiceListener");
                    // The cast requires every concrete stub to be a ServiceCallbackWrapper. A null
                    // callback drops the notice, but a normal reply is still written.
                    InitCallback callback = ((ServiceCallbackWrapper) this).callback;
                    if (callback != null) {
                        callback.onInited();
                    }

                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.IVoiceServiceListener");
                    // Reads arguments in the order the sender wrote them: the int error code
                    // first, then the message string.
                    int errorCode = data.readInt();
                    String message = data.readString();
                    callback = ((ServiceCallbackWrapper) this).callback;
                    if (callback != null) {
                        callback.onError(errorCode, message);
                    }

                    reply.writeNoException();
                    return true;
            }

            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }
}
