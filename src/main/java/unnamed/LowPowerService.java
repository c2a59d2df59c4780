/*
 * Binder client for a single remote call. The proxy packs a bundle into a request parcel, sends it
 * synchronously to the wrapped remote object and unpacks an optional bundle from the reply. Both
 * parcels come from the platform pool and are returned to it in finally, whether the call succeeds
 * or throws.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LowPowerService extends IInterface {
    Bundle notifyLowPowerMode(Bundle bundle) throws RemoteException;

    public static abstract class LowPowerStub extends Binder implements LowPowerService {
        public static final int DEFAULT_CODE = 0;

        public static final class LowPowerProxy implements LowPowerService {
            public IBinder remote;

            public LowPowerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final Bundle notifyLowPowerMode(Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.permission.IHoldService");
                    // The remote call names its target method before the bundle argument.
                    obtain.writeString("notifyLowPowerMode");
                    // The presence marker 1 precedes the bundle contents, the same convention the
                    // reply uses for its result flag.
                    obtain.writeInt(1);
                    bundle.writeToParcel(obtain, 0);
                    if (!this.remote.transact(9, obtain, obtain2, 0)) {
                        int defaultCode = LowPowerStub.DEFAULT_CODE;
                    }
                    // Rethrows an exception the remote side reported, and must run before any
                    // result is read from the reply.
                    obtain2.readException();
                    // A zero flag means no bundle came back, so the result is null; otherwise the
                    // bundle contents follow the flag.
                    return obtain2.readInt() != 0 ? Bundle.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
