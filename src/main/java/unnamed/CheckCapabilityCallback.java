/*
 * Carries the check callback across the binder: the stub registers itself under DESCRIPTOR, checks
 * the interface token of each incoming call, and hands the call to the ResultListener2 held by its
 * RemoteCallbackStub subclass.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The capability engine's check callback (com.hihonor.voiceengine.base.interfaces.ICheckCapabilityCallBack):
 * transaction 1 carries the engine's JSON answer, 2 an error code and message. Its stub is
 * RemoteCallbackStub, which hands both to its ResultListener2.
 */
public interface CheckCapabilityCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.voiceengine.base.interfaces.ICheckCapabilityCallBack";

    abstract class CheckCapabilityCallbackStub extends Binder implements CheckCapabilityCallback {
        public CheckCapabilityCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the standard descriptor query without touching any listener.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes other than 1 and 2 fall back to Binder's default handling.
            if (code != 1 && code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Only a RemoteCallbackStub can serve codes 1 and 2, since the listener is read
            // through this cast.
            ResultListener2 target = ((RemoteCallbackStub) this).target;
            if (code == 1) {
                target.onSuccess(data.readString());
            } else {
                // The code is read before the message, in the order the sender writes them.
                int errorCode = data.readInt();
                target.onError(errorCode, data.readString());
            }
            reply.writeNoException();
            return true;
        }
    }
}
