/*
 * Binder callback interface that delivers one int, which its method name calls audio info, from a
 * remote process to a local receiver. Stub subclasses receive transaction code 1, check the
 * interface token, unpack the int and call onAudioInfoReceived. Default is a no-op implementation
 * with no Binder.
 */
package com.hihonor.sceneservice.client.entity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetAudioInfoCallBack extends IInterface {

    public static abstract class Stub extends Binder implements IGetAudioInfoCallBack {
        public Stub() {
            attachInterface(this, "com.hihonor.sceneservice.client.entity.IGetAudioInfoCallBack");
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 is the only call this Stub handles. INTERFACE_TRANSACTION is answered with the
         * descriptor string, and any other code goes to Binder's default handling. The caller's
         * token must match the descriptor, or enforceInterface throws before the callback runs.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i == IBinder.INTERFACE_TRANSACTION) {
                    parcel2.writeString("com.hihonor.sceneservice.client.entity.IGetAudioInfoCallBack");
                    return true;
                }
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel.enforceInterface("com.hihonor.sceneservice.client.entity.IGetAudioInfoCallBack");
            onAudioInfoReceived(parcel.readInt());
            parcel2.writeNoException();
            return true;
        }

        public static class Proxy implements IGetAudioInfoCallBack {
            public void onAudioInfoReceived(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.sceneservice.client.entity.IGetAudioInfoCallBack");
                    obtain.writeInt(i);
                    throw null;
                } finally {
                    // Both parcels go back to the pool in finally, however the try block ends.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public IBinder asBinder() {
                return null;
            }
        }
    }

    public static class Default implements IGetAudioInfoCallBack {
        public void onAudioInfoReceived(int i) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    public void onAudioInfoReceived(int i) throws RemoteException;
}
