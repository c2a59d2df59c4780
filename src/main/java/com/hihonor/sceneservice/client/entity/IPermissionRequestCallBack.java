/*
 * Binder callback that passes a list of permission names, as a string array, from one process to a
 * receiver in another. asInterface either returns the local Stub or wraps a remote binder in a
 * Proxy. The Proxy writes the interface token and the array as transaction 1, and the Stub's
 * onTransact checks the token, rebuilds the array and calls onPermissionsRequested. Default
 * implements the method as a no-op.
 */
package com.hihonor.sceneservice.client.entity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPermissionRequestCallBack extends IInterface {

    public static abstract class Stub extends Binder implements IPermissionRequestCallBack {
        public static final int transactionIndex = 0;

        public Stub() {
            attachInterface(this, "com.hihonor.sceneservice.client.entity.IPermissionRequestCallBack");
        }

        /**
         * A null binder gives null. A same-process Stub is returned directly, so calls go straight
         * to its method. Any other binder, including one whose local interface is of a different
         * type, gets a new Proxy.
         */
        public static IPermissionRequestCallBack asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.hihonor.sceneservice.client.entity.IPermissionRequestCallBack");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IPermissionRequestCallBack)) {
                return new Proxy(iBinder);
            }
            return (IPermissionRequestCallBack) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i == IBinder.INTERFACE_TRANSACTION) {
                    parcel2.writeString("com.hihonor.sceneservice.client.entity.IPermissionRequestCallBack");
                    return true;
                }
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel.enforceInterface("com.hihonor.sceneservice.client.entity.IPermissionRequestCallBack");
            // The array is read only after enforceInterface has consumed the token, matching the
            // Proxy's order of token then array; reading in another order would start at the wrong
            // parcel position.
            onPermissionsRequested(parcel.createStringArray());
            parcel2.writeNoException();
            return true;
        }

        public static class Proxy implements IPermissionRequestCallBack {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onPermissionsRequested(String[] strArr) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.sceneservice.client.entity.IPermissionRequestCallBack");
                    obtain.writeStringArray(strArr);
                    // Sent synchronously with flags 0, so the reply parcel holds the Stub's
                    // writeNoException marker by the time readException checks it.
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int i = Stub.transactionIndex;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    public static class Default implements IPermissionRequestCallBack {
        public void onPermissionsRequested(String[] strArr) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    public void onPermissionsRequested(String[] strArr) throws RemoteException;
}
