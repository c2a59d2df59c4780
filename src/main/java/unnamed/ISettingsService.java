/*
 * Client side of a binder interface with three calls: pass an Intent to the service, and register
 * or unregister a SettingsCallback. Proxy2 wraps the remote IBinder. For each call it writes the
 * interface token and the argument into a fresh data parcel, then transacts synchronously with a
 * fixed code: 3, 2 or 1. It then rethrows any exception the remote side wrote into the reply and
 * recycles both parcels.
 */
package unnamed;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISettingsService extends IInterface {

    public static abstract class Stub extends Binder implements ISettingsService {
        public static final int defaultResult;

        public static final class Proxy2 implements ISettingsService {
            /**
             * Every transaction goes through this binder, and asBinder hands it back unchanged.
             */
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void handleIntent(Intent intent) throws RemoteException {
                // One parcel carries the request and the other receives the reply status; the
                // finally block recycles both even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hivoice.ISettingsService");
                    // The 1 flags a non-null Intent ahead of its contents; intent itself must not
                    // be null, because writeToParcel is called on it directly.
                    obtain.writeInt(1);
                    intent.writeToParcel(obtain, 0);
                    if (!this.remote.transact(3, obtain, obtain2, 0)) {
                        int i = Stub.defaultResult;
                    }
                    // An exception the service recorded in the reply is rethrown here in the
                    // caller's thread.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void registerCallback(SettingsCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hivoice.ISettingsService");
                    // A null callback is sent as a null binder instead of failing on the client
                    // side.
                    obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(2, obtain, obtain2, 0)) {
                        int i = Stub.defaultResult;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void unregisterCallback(SettingsCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hivoice.ISettingsService");
                    obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Unregister uses code 1, while register uses code 2 with the same parcel
                    // layout.
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int i = Stub.defaultResult;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        static {
            defaultResult = 0;
        }
    }

    /**
     * Blocks until the service replies, because the transaction flags are 0 rather than one-way.
     */
    void handleIntent(Intent intent) throws RemoteException;

    void registerCallback(SettingsCallback callback) throws RemoteException;

    void unregisterCallback(SettingsCallback callback) throws RemoteException;
}
