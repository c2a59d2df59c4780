/*
 * Binder-side receiver for the NLG service's callback. The Stub registers itself under the
 * descriptor, and onTransact turns each transaction with code 1 into one onResult call, using the
 * string read from the parcel.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback binder the device NLG service (INLGService) answers a request through later
 * (com.hihonor.voicekit.nlg.service.INLGCallback): onResult (1) with the result text.
 */
public interface NlgCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.voicekit.nlg.service.INLGCallback";

    void onResult(String result) throws RemoteException;

    abstract class Stub extends Binder implements NlgCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code goes to Binder's default handling.
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks that the caller wrote the same interface token, and throws SecurityException
            // otherwise.
            data.enforceInterface(DESCRIPTOR);
            onResult(data.readString());
            // One-way calls arrive with a null reply, so nothing is written for them.
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }
}
