/*
 * Client proxy for a binder settings service with three calls: registering a callback (code 1),
 * unregistering it (code 2), and asking the remote side to open settings with an Intent (code 3).
 * SettingsServiceProxy holds the remote IBinder, and each method follows the same sequence: obtain
 * request and reply parcels, write the interface token, write the argument, make a blocking
 * transact, rethrow any remote exception from the reply, and recycle both parcels in finally. None
 * of the calls returns data.
 */
package unnamed;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SettingsService extends IInterface {
    void registerCallback(SettingsServiceCallback settingsServiceCallback) throws RemoteException;

    void openSettings(Intent intent) throws RemoteException;

    void unregisterCallback(SettingsServiceCallback settingsServiceCallback) throws RemoteException;

    abstract class SettingsServiceStub extends Binder implements SettingsService {

        public static final int TRANSACT_FALLBACK = 0;

        public static final class SettingsServiceProxy implements SettingsService {

            /**
             * Remote binder that all three calls transact on, also returned by asBinder.
             */
            public IBinder remote;

            public SettingsServiceProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void registerCallback(SettingsServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.hivoice.ISettingsService");

                    // The callback travels as its binder, so the remote process can call back into
                    // it; a null callback is written as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);

                    if (!this.remote.transact(1, data, reply, 0)) {
                        // only touches the stub class when the call was not handled
                        int fallback = SettingsServiceStub.TRANSACT_FALLBACK;
                    }

                    // Surfaces a remote failure here even though the reply carries no result.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void openSettings(Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.hivoice.ISettingsService");
                    // Always writes marker 1, meaning an Intent follows; a null intent throws
                    // NullPointerException at writeToParcel, before any transaction is made.
                    data.writeInt(1);
                    intent.writeToParcel(data, 0);
                    if (!this.remote.transact(3, data, reply, 0)) {
                        // only touches the stub class when the call was not handled
                        int fallback = SettingsServiceStub.TRANSACT_FALLBACK;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(SettingsServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.hivoice.ISettingsService");

                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);

                    // Code 2 is all that separates unregister from register (code 1), which sends
                    // the same payload.
                    if (!this.remote.transact(2, data, reply, 0)) {
                        // only touches the stub class when the call was not handled
                        int fallback = SettingsServiceStub.TRANSACT_FALLBACK;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
