/*
 * Binder interface with a single remote call, request, and the client-side proxy that marshals it.
 * The proxy packs the interface token, three strings, a map and the callback's binder into one
 * parcel and sends transaction code 2. It then rethrows any exception reported in the reply and
 * returns the reply's string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface INLUService extends IInterface {
    public static abstract class Stub extends Binder implements INLUService {
        public static final int TRANSACT_FALLBACK;

        static {
            TRANSACT_FALLBACK = 0;
        }

        public static final class Proxy2 implements INLUService {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String request(String str, String str2, String str3, Map map, VoiceKitCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token lets the receiving stub confirm that the call targets this
                    // descriptor.
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ccnlu.service.INLUService");
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    obtain.writeMap(map);
                    // Because of this cast, the callback must be a VoiceKitCallback.Stub; any
                    // other implementation fails with ClassCastException before anything is sent.
                    obtain.writeStrongBinder((VoiceKitCallback.Stub) callback);
                    if (!this.remote.transact(2, obtain, obtain2, 0)) {
                        int fallback = INLUService.Stub.TRANSACT_FALLBACK;
                    }
                    // The reply starts with the exception status, so it has to be read before the
                    // result string.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    // Both parcels come from Parcel.obtain's pool and are recycled even when
                    // transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    String request(String str, String str2, String str3, Map map, VoiceKitCallback callback) throws RemoteException;
}
