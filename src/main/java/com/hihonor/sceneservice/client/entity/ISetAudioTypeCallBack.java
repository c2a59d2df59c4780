/*
 * Binder callback that tells a receiver, with one boolean, whether an audio type was set. The Stub
 * side registers its descriptor on construction, accepts transaction 1, checks the interface token
 * and calls onAudioTypeSet with the decoded flag. Default does nothing and has no binder.
 */
package com.hihonor.sceneservice.client.entity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISetAudioTypeCallBack extends IInterface {

    public static abstract class Stub extends Binder implements ISetAudioTypeCallBack {
        /**
         * attachInterface lets queryLocalInterface on this Binder return the object itself to
         * callers in the same process.
         */
        public Stub() {
            attachInterface(this, "com.hihonor.sceneservice.client.entity.ISetAudioTypeCallBack");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i == IBinder.INTERFACE_TRANSACTION) {
                    parcel2.writeString("com.hihonor.sceneservice.client.entity.ISetAudioTypeCallBack");
                    return true;
                }
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel.enforceInterface("com.hihonor.sceneservice.client.entity.ISetAudioTypeCallBack");
            // The flag arrives as an int: 0 reads as false, and any other value, such as the 1
            // written for true, reads as true.
            onAudioTypeSet(parcel.readInt() != 0);
            parcel2.writeNoException();
            return true;
        }

        public static class Proxy implements ISetAudioTypeCallBack {
            public void onAudioTypeSet(boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.sceneservice.client.entity.ISetAudioTypeCallBack");
                    obtain.writeInt(z ? 1 : 0);
                    throw null;
                } finally {
                    // The reply parcel is recycled before the request parcel, and both are
                    // released in finally.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public IBinder asBinder() {
                return null;
            }
        }
    }

    public static class Default implements ISetAudioTypeCallBack {
        public void onAudioTypeSet(boolean z) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    void onAudioTypeSet(boolean z) throws RemoteException;
}
