package com.hihonor.accessory;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface for accessory device events.
 */
public interface ICommonAccessoryDeviceListener extends IInterface {
    /**
     * Called when data from the accessory is received.
     *
     * @param commonAccessoryDeviceId The commonAccessoryDeviceId represents the unique ID of the accessory connection.
     * @param bytes Data sent by the accessory.
     * @throws RemoteException If the remote call fails.
     */
    void onReceiveData(String commonAccessoryDeviceId, byte[] bytes) throws RemoteException;

    /**
     * Called when the accessory device is connected.
     *
     * @param commonAccessoryDeviceId The commonAccessoryDeviceId represents the unique ID of the connected accessory device.
     * @throws RemoteException If the remote call fails.
     */
    void onDeviceConnected(String commonAccessoryDeviceId) throws RemoteException;

    /**
     * Called when the accessory device is disconnected.
     *
     * @param commonAccessoryDeviceId The commonAccessoryDeviceId represents the unique ID of the disconnected accessory device.
     * @throws RemoteException If the remote call fails.
     */
    void onDeviceDisconnect(String commonAccessoryDeviceId) throws RemoteException;

    /**
     * Receives incoming binder calls and dispatches them to the local listener. Proxy on the
     * calling side must use the same descriptor and transaction codes.
     */
    public static abstract class Stub extends Binder implements ICommonAccessoryDeviceListener {
        /**
         * Must equal the interface token written by Proxy, or enforceInterface rejects every call.
         */
        private static final String DESCRIPTOR = "com.hihonor.accessory.ICommonAccessoryDeviceListener";

        /**
         * These codes are the wire contract with Proxy. Renumbering one side alone routes calls to
         * the wrong method.
         */
        public static final int TRANSACTION_onReceiveData = 1;

        public static final int TRANSACTION_onDeviceConnected = 2;

        public static final int TRANSACTION_onDeviceDisconnect = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. In the same process the local object is returned directly, so
         * calls skip parceling. Otherwise calls go through a Proxy.
         */
        public static ICommonAccessoryDeviceListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if ((iInterface != null) && ((iInterface instanceof ICommonAccessoryDeviceListener))) {
                return (ICommonAccessoryDeviceListener) iInterface;
            }
            return new Proxy(iBinder);
        }

        /**
         * Only the first non-null implementation is stored. Later calls, and null, return false
         * and leave the stored one unchanged.
         */
        public static boolean setDefaultImpl(ICommonAccessoryDeviceListener iCommonAccessoryDeviceListener) {
            if ((Proxy.sDefaultImpl == null) && (iCommonAccessoryDeviceListener != null)) {
                Proxy.sDefaultImpl = iCommonAccessoryDeviceListener;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Answers a descriptor query without checking an interface token.
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    break;
                case TRANSACTION_onReceiveData /*1*/:
                    // Reads must follow Proxy's write order: the id string, then the byte array.
                    data.enforceInterface(DESCRIPTOR);
                    onReceiveData(data.readString(), data.createByteArray());
                    break;
                case TRANSACTION_onDeviceConnected /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    onDeviceConnected(data.readString());
                    break;
                case TRANSACTION_onDeviceDisconnect /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    onDeviceDisconnect(data.readString());
                    break;
            }
            // Reached only for the three known codes and the descriptor query. Unknown codes have
            // already returned from the superclass without this reply.
            reply.writeNoException();
            return handled;
        }

        public static class Proxy implements ICommonAccessoryDeviceListener {
            public static ICommonAccessoryDeviceListener sDefaultImpl;

            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.accessory.ICommonAccessoryDeviceListener";
            }

            /**
             * Flag 0 makes a two-way call, so the caller waits for the listener to return. If
             * transact reports the code unhandled and a default implementation is set, the call
             * goes to that instead.
             */
            @Override
            public void onReceiveData(String s, byte[] bytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.accessory.ICommonAccessoryDeviceListener");
                    _data.writeString(s);
                    _data.writeByteArray(bytes);
                    if ((mRemote.transact(Stub.TRANSACTION_onReceiveData, _data, _reply, 0)) || (Stub.getDefaultImpl() == null)) {
                        // Rethrows any exception the remote side wrote to the reply.
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onReceiveData(s, bytes);
                } finally {
                    // Both parcels are recycled on every path, including when transact or the
                    // default implementation throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceConnected(String s) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.accessory.ICommonAccessoryDeviceListener");
                    _data.writeString(s);
                    if ((mRemote.transact(Stub.TRANSACTION_onDeviceConnected, _data, _reply, 0)) || (Stub.getDefaultImpl() == null)) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onDeviceConnected(s);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceDisconnect(String s) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.accessory.ICommonAccessoryDeviceListener");
                    _data.writeString(s);
                    if ((mRemote.transact(Stub.TRANSACTION_onDeviceDisconnect, _data, _reply, 0)) || (Stub.getDefaultImpl() == null)) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onDeviceDisconnect(s);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static ICommonAccessoryDeviceListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op listener whose asBinder is null. It can serve as a default implementation that ignores
     * all events.
     */
    public static class Default implements ICommonAccessoryDeviceListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onReceiveData(String commonAccessoryDeviceId, byte[] bytes) throws RemoteException {

        }

        @Override
        public void onDeviceConnected(String commonAccessoryDeviceId) throws RemoteException {

        }

        @Override
        public void onDeviceDisconnect(String commonAccessoryDeviceId) throws RemoteException {

        }
    }

}
