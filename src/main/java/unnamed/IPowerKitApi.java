/*
 * Declares a Binder interface for a remote power service, with its client side in Stub.Proxy. Each
 * proxy method marshals its arguments into a request Parcel and sends it to the remote IBinder
 * under a fixed transaction code. It then reads back an exception marker and an int that becomes
 * the boolean result. Codes 5 to 9 select registerCallback, unregisterCallback, isEnabled,
 * isSupported and executeScene in that order, so each request layout must match what the remote
 * side unpacks for that code. Both parcels are obtained per call and recycled in finally.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPowerKitApi extends IInterface {
    boolean executeScene(String callerPackage, String packageName, long timeoutMillis) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean isSupported() throws RemoteException;

    boolean registerCallback(IStateSink iStateSink) throws RemoteException;

    boolean unregisterCallback(IStateSink iStateSink) throws RemoteException;

    public static abstract class Stub extends Binder implements IPowerKitApi {
        public static final int DEFAULT_RESULT = 0;

        /**
         * Forwards every interface call over the wrapped IBinder. It holds no other state, so one
         * proxy can serve any number of calls.
         */
        public static final class Proxy implements IPowerKitApi {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean registerCallback(IStateSink iStateSink) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                IBinder iBinder = null;
                boolean result = false;
                try {
                    // The interface token goes first so the receiving side can check that the
                    // request targets this interface before it reads the arguments.
                    obtain.writeInterfaceToken("com.hihonor.android.powerkit.adapter.IPowerKitApi");
                    // A null sink is sent as a null binder. A non-null sink must be an
                    // IStateSink.Stub, because it is cast to one to be written as a strong binder;
                    // any other implementation throws ClassCastException.
                    if (iStateSink != null) {
                        iBinder = (IStateSink.Stub) iStateSink;
                    }
                    obtain.writeStrongBinder(iBinder);
                    if (!this.remote.transact(5, obtain, obtain2, 0)) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    // readException rethrows on this side any exception the remote method wrote
                    // into the reply. Only when none was written is the next int read, and any
                    // non-zero value means true.
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean unregisterCallback(IStateSink iStateSink) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                IBinder iBinder = null;
                boolean result = false;
                try {
                    obtain.writeInterfaceToken("com.hihonor.android.powerkit.adapter.IPowerKitApi");
                    if (iStateSink != null) {
                        iBinder = (IStateSink.Stub) iStateSink;
                    }
                    obtain.writeStrongBinder(iBinder);
                    if (!this.remote.transact(6, obtain, obtain2, 0)) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean isSupported() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean result = false;
                try {
                    obtain.writeInterfaceToken("com.hihonor.android.powerkit.adapter.IPowerKitApi");
                    // The int written after the token belongs to the request layout this code
                    // expects. isEnabled writes the same value under code 7.
                    obtain.writeInt(50);
                    if (!this.remote.transact(8, obtain, obtain2, 0)) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean isEnabled() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean result = false;
                try {
                    obtain.writeInterfaceToken("com.hihonor.android.powerkit.adapter.IPowerKitApi");
                    obtain.writeInt(50);
                    if (!this.remote.transact(7, obtain, obtain2, 0)) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean executeScene(String callerPackage, String packageName, long timeoutMillis) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean result = false;
                try {
                    obtain.writeInterfaceToken("com.hihonor.android.powerkit.adapter.IPowerKitApi");
                    // The arguments are read positionally by the remote side: caller package, an
                    // int, target package, another int, the timeout, then a fixed label string.
                    // Reordering these writes breaks the call.
                    obtain.writeString(callerPackage);
                    obtain.writeInt(1);
                    obtain.writeString(packageName);
                    obtain.writeInt(512);
                    obtain.writeLong(timeoutMillis);
                    obtain.writeString("scene execute");
                    if (!this.remote.transact(9, obtain, obtain2, 0)) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
