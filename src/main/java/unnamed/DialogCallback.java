/*
 * Binder side of the dialog service's callback: the stub attaches itself under DESCRIPTOR, and
 * onTransact turns each incoming code into a call of the abstract onInited or onError that a
 * subclass implements.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The dialog service's state callback (com.hihonor.voicekit.dm.service.IDialogCallback), registered
 * with IDialogInterface.registerListener: onInited (1), onError (2, code then text).
 */
public interface DialogCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.voicekit.dm.service.IDialogCallback";

    void onInited() throws RemoteException;

    void onError(int errCode, String errMsg) throws RemoteException;

    abstract class Stub extends Binder implements DialogCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the descriptor query that binder clients use to identify the
                    // interface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, so no callback runs.
                    data.enforceInterface(DESCRIPTOR);
                    onInited();
                    // Writes the success header that the caller reads before anything else in the
                    // reply.
                    reply.writeNoException();
                    return true;
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read before the string to match the write order; swapping the two
                    // reads would misread the parcel.
                    int errCode = data.readInt();
                    String errMsg = data.readString();
                    onError(errCode, errMsg);
                    reply.writeNoException();
                    return true;
                }
                // Unknown codes go to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
