/*
 * Binder stub for the unused-app-restrictions backport service. It answers the descriptor query
 * and handles transaction code 1, which delivers a callback binder. The binder becomes a callback,
 * either the local object in the same process or a proxy, which is then wrapped in the androidx
 * callback type and passed to the enclosing service's a method. Other codes go to Binder's default
 * handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService$a;

public abstract class UnusedAppRestrictionsBackportStub extends Binder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public UnusedAppRestrictionsBackportStub() {
        // Registering the descriptor lets a same-process queryLocalInterface call return this
        // object without a proxy.
        attachInterface(this, "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == IBinder.INTERFACE_TRANSACTION) {
            parcel2.writeString("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            parcel.enforceInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
            // A null binder yields no callback, and the service method is then not called.
            IBinder readStrongBinder = parcel.readStrongBinder();
            UnusedAppRestrictionsBackportCallback unusedAppRestrictionsBackportCallback;
            if (readStrongBinder == null) {
                unusedAppRestrictionsBackportCallback = null;
            } else {
                // A caller in the same process gets its own object back; a remote binder is
                // wrapped in a proxy that marshals the calls.
                IInterface localInterface = readStrongBinder.queryLocalInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback");
                unusedAppRestrictionsBackportCallback = localInterface instanceof UnusedAppRestrictionsBackportCallback
                        ? (UnusedAppRestrictionsBackportCallback) localInterface
                        : new UnusedAppRestrictionsBackportCallbackProxy(readStrongBinder);
            }
            // The concrete subclass must be the service's inner class; any other subclass throws
            // ClassCastException here.
            UnusedAppRestrictionsBackportService$a service = (UnusedAppRestrictionsBackportService$a) this;
            if (unusedAppRestrictionsBackportCallback != null) {
                service.this$0.a(new androidx.core.content.UnusedAppRestrictionsBackportCallback(unusedAppRestrictionsBackportCallback));
            }
            return true;
        }
    }
}
