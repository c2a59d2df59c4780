/*
 * Binder callback that reports, with one boolean, the outcome of setting a dialog switch. A Stub
 * subclass implements onDialogSwitchSet. onTransact routes transaction 1 to it after checking the
 * token, answers the descriptor query, and leaves every other code to Binder. Default is an empty
 * implementation.
 */
package com.hihonor.sceneservice.client.entity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISetDialogSwitchCallBack extends IInterface {

    public static abstract class Stub extends Binder implements ISetDialogSwitchCallBack {
        public Stub() {
            attachInterface(this, "com.hihonor.sceneservice.client.entity.ISetDialogSwitchCallBack");
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Only code 1 reaches the callback. The reply gets writeNoException, so a waiting caller's
         * readException returns normally.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i == IBinder.INTERFACE_TRANSACTION) {
                    parcel2.writeString("com.hihonor.sceneservice.client.entity.ISetDialogSwitchCallBack");
                    return true;
                }
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel.enforceInterface("com.hihonor.sceneservice.client.entity.ISetDialogSwitchCallBack");
            // The int becomes a boolean by comparison with 0, which matches the 1-or-0 encoding
            // used when writing.
            onDialogSwitchSet(parcel.readInt() != 0);
            parcel2.writeNoException();
            return true;
        }

        public static class Proxy implements ISetDialogSwitchCallBack {
            public void onDialogSwitchSet(boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.sceneservice.client.entity.ISetDialogSwitchCallBack");
                    obtain.writeInt(z ? 1 : 0);
                    throw null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public IBinder asBinder() {
                return null;
            }
        }
    }

    /**
     * Default can fill a spot where a callback object is required but no reaction is wanted. Its
     * asBinder returns null.
     */
    public static class Default implements ISetDialogSwitchCallBack {
        public void onDialogSwitchSet(boolean z) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    void onDialogSwitchSet(boolean z) throws RemoteException;
}
