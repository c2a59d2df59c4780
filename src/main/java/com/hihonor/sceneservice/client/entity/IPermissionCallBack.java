/*
 * Binder callback that carries a permission outcome, as a boolean plus a string array, between
 * processes. asInterface turns an IBinder into either the local Stub object or a Proxy. The Proxy
 * marshals the call into a parcel sent as transaction 1, and the receiving Stub's onTransact
 * unpacks it in the same order and invokes onPermissionResult. Default gives an empty
 * implementation.
 */
package com.hihonor.sceneservice.client.entity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPermissionCallBack extends IInterface {

    public static abstract class Stub extends Binder implements IPermissionCallBack {
        public static final int transactionIndex = 0;

        public Stub() {
            attachInterface(this, "com.hihonor.sceneservice.client.entity.IPermissionCallBack");
        }

        /**
         * Returns null for a null binder. When the binder lives in this process and
         * queryLocalInterface yields an IPermissionCallBack, that object is returned and calls
         * skip parceling. Otherwise a Proxy wraps the binder.
         */
        public static IPermissionCallBack asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.hihonor.sceneservice.client.entity.IPermissionCallBack");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IPermissionCallBack)) {
                return new Proxy(iBinder);
            }
            return (IPermissionCallBack) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i == IBinder.INTERFACE_TRANSACTION) {
                    parcel2.writeString("com.hihonor.sceneservice.client.entity.IPermissionCallBack");
                    return true;
                }
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel.enforceInterface("com.hihonor.sceneservice.client.entity.IPermissionCallBack");
            // The boolean travels as an int, so any nonzero value reads as true. It must be read
            // before the array to match the order in which the Proxy writes them.
            onPermissionResult(parcel.readInt() != 0, parcel.createStringArray());
            parcel2.writeNoException();
            return true;
        }

        public static class Proxy implements IPermissionCallBack {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onPermissionResult(boolean z, String[] strArr) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.sceneservice.client.entity.IPermissionCallBack");
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeStringArray(strArr);
                    // Flag 0 makes this a two-way call that waits for the remote side to reply.
                    // readException then throws any exception the Stub wrote into the reply.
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

    public static class Default implements IPermissionCallBack {
        public IBinder asBinder() {
            return null;
        }

        public void onPermissionResult(boolean z, String[] strArr) throws RemoteException {
        }
    }

    public void onPermissionResult(boolean z, String[] strArr) throws RemoteException;
}
