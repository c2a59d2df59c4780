/*
 * Binder interface for a result listener, whose Stub receives transactions and passes them to the
 * callback held by ListenerHolder2. Code 1 reports success, code 2 carries an int error code and a
 * message, and the interface transaction answers with the descriptor string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultListener extends IInterface {

    public static abstract class Stub extends Binder implements ResultListener {
        /**
         * Registers this object under the descriptor, so a local binder lookup returns it
         * directly.
         */
        public Stub() {
            attachInterface(this, "com.hihonor.aipluginengine.personaltts.service.IResultListener");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i != 2) {
                    // 1598968902 is Binder's INTERFACE_TRANSACTION code; any other unknown code
                    // goes to Binder's default handling.
                    if (i != 1598968902) {
                        return super.onTransact(i, parcel, parcel2, i2);
                    }
                    parcel2.writeString("com.hihonor.aipluginengine.personaltts.service.IResultListener");
                    return true;
                }
                parcel.enforceInterface("com.hihonor.aipluginengine.personaltts.service.IResultListener");
                // Reads must follow the sender's write order: the int code first, then the
                // message.
                int readInt = parcel.readInt();
                String readString = parcel.readString();
                ResultCallback2 resultCallback2 = ((ListenerHolder2) this).callback;
                if (resultCallback2 != null) {
                    resultCallback2.onError(readInt, readString);
                }
                parcel2.writeNoException();
                return true;
            }
            parcel.enforceInterface("com.hihonor.aipluginengine.personaltts.service.IResultListener");
            ResultCallback2 resultCallback22 = ((ListenerHolder2) this).callback;
            if (resultCallback22 != null) {
                resultCallback22.onSuccess();
            }
            parcel2.writeNoException();
            return true;
        }
    }
}
