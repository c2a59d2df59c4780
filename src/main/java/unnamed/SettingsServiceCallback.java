/*
 * Binder stub for the ISettingsServiceCallback interface. Transaction 1 unmarshals an optional
 * Bundle and passes it to SettingConnectionManager.onResult. The interface query answers with the
 * descriptor.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SettingsServiceCallback extends IInterface {
    static abstract class SettingsServiceCallbackStub extends Binder implements SettingsServiceCallback {
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // enforceInterface throws SecurityException if the caller wrote a different
                // interface token.
                data.enforceInterface("com.hihonor.hivoice.ISettingsServiceCallback");
                // A nonzero int means a Bundle follows in the parcel, while zero means the result
                // is null.
                SettingConnectionManager.onResult(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code == 1598968902) {
                reply.writeString("com.hihonor.hivoice.ISettingsServiceCallback");
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public SettingsServiceCallbackStub() {
            // attachInterface makes queryLocalInterface with this descriptor return the stub
            // itself for in-process callers.
            attachInterface(this, "com.hihonor.hivoice.ISettingsServiceCallback");
        }
    }
}
