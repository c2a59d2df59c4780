/*
 * Client side of a Binder interface whose calls send at most one string and, except destroy,
 * return one string from the remote process. Proxy2 wraps a remote IBinder and marshals every
 * method the same way: interface token and argument into a request Parcel, a blocking transact
 * with a fixed per-method code, a rethrow of any remote exception, then the reply string. The
 * codes are update 1, updateHotWords 2, query 3, delete 4, queryHotWords 5, deleteHotWords 6,
 * updateDialogHistory 8, queryDialogHistory 9 and destroy 10. The receiving side has to use the
 * same numbering.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDSService extends IInterface {
    String delete(String str) throws RemoteException;

    String deleteHotWords(String str) throws RemoteException;

    void destroy() throws RemoteException;

    String query(String str) throws RemoteException;

    String queryDialogHistory(String str) throws RemoteException;

    String queryHotWords(String str) throws RemoteException;

    String update(String str) throws RemoteException;

    String updateDialogHistory(String str) throws RemoteException;

    String updateHotWords(String str) throws RemoteException;

    /**
     * Abstract Binder base for the interface, nesting the client proxy Proxy2.
     */
    public abstract class Stub extends Binder implements IDSService {
        public static final int defaultCode = 0;

        public static final class Proxy2 implements IDSService {
            /**
             * The remote object every call is transacted on; asBinder hands this same object back.
             */
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * Transaction code 4. The request holds the interface token and then the key; the
             * reply holds an exception header and then the result string.
             */
            @Override
            public final String delete(String key) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token goes first so that the receiving side can check that the call
                    // targets this interface descriptor before it reads any arguments.
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(key);
                    // Flags 0 make this a blocking two-way call that returns only once the remote
                    // side has filled obtain2.
                    if (!this.remote.transact(4, obtain, obtain2, 0)) {
                        int code = IDSService.Stub.defaultCode;
                    }
                    // Must come before readString because the reply starts with the exception
                    // header; a remote failure is rethrown here instead of a value being returned.
                    obtain2.readException();
                    // The string is read before the finally recycles obtain2, since a recycled
                    // Parcel must not be read.
                    String string = obtain2.readString();
                    return string;
                } finally {
                    // Both parcels go back to the pool on every path, including when transact or
                    // readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same marshalling as delete, under transaction code 6.
             */
            @Override
            public final String deleteHotWords(String id) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(id);
                    if (!this.remote.transact(6, obtain, obtain2, 0)) {
                        int code = IDSService.Stub.defaultCode;
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Code 10. Only the interface token is sent and no result is read, so the reply
             * carries just the exception header that readException checks.
             */
            @Override
            public final void destroy() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    if (!this.remote.transact(10, obtain, obtain2, 0)) {
                        int code = IDSService.Stub.defaultCode;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same marshalling as delete, under transaction code 3.
             */
            @Override
            public final String query(String request) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(request);
                    if (!this.remote.transact(3, obtain, obtain2, 0)) {
                        int code = IDSService.Stub.defaultCode;
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same marshalling as delete, under transaction code 9.
             */
            @Override
            public final String queryDialogHistory(String id) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(id);
                    if (!this.remote.transact(9, obtain, obtain2, 0)) {
                        int code = IDSService.Stub.defaultCode;
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same marshalling as delete, under transaction code 5.
             */
            @Override
            public final String queryHotWords(String id) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(id);
                    if (!this.remote.transact(5, obtain, obtain2, 0)) {
                        int code = IDSService.Stub.defaultCode;
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same marshalling as delete, under transaction code 1.
             */
            @Override
            public final String update(String config) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(config);
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int code = IDSService.Stub.defaultCode;
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same marshalling as delete, under transaction code 8.
             */
            @Override
            public final String updateDialogHistory(String history) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(history);
                    if (!this.remote.transact(8, obtain, obtain2, 0)) {
                        int code = IDSService.Stub.defaultCode;
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same marshalling as delete, under transaction code 2.
             */
            @Override
            public final String updateHotWords(String data) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(data);
                    if (!this.remote.transact(2, obtain, obtain2, 0)) {
                        int code = IDSService.Stub.defaultCode;
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
