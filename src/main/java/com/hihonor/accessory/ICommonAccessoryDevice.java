/*
 * Defines the Binder contract for the accessory service: one interface, a Stub that a service
 * subclasses to receive calls, and a Proxy that a client gets from Stub.asInterface to make them.
 * Each Proxy method opens a parcel with the interface token and writes its arguments in a fixed
 * order. It sends that parcel under its transaction code and reads back either an int turned into
 * a boolean or a typed parcelable. Stub.onTransact checks the token, reads the arguments in that
 * same order, calls the matching abstract method and writes the reply in the layout the Proxy
 * expects. Changing an argument order, a code or the descriptor on one side only breaks the calls
 * between the two.
 */
package com.hihonor.accessory;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.iconnect.wearable.config.BluetoothDeviceData;
import com.hihonor.iconnect.wearable.config.BtConfigInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The iConnect accessory service (com.hihonor.iconnect/.ConnectService) as SdkHelper calls it: the
 * AIDL interface with its Stub and Proxy. Written for SdkHelper's calls; the descriptor and codes
 * are the wire contract between both sides.
 */
public interface ICommonAccessoryDevice extends IInterface {
    boolean registerListener(String deviceName, int channelType, ICommonAccessoryDeviceListener listener) throws RemoteException;

    boolean unRegisterListener(String deviceName, int channelType) throws RemoteException;

    boolean sendMessage(String deviceName, byte[] data, int timeGap) throws RemoteException;

    boolean updateBetaConfig() throws RemoteException;

    boolean updateReleaseConfig() throws RemoteException;

    boolean updateDebugConfig() throws RemoteException;

    boolean setDialogSwitchStatus(String packageName, boolean switchStatus) throws RemoteException;

    boolean getDialogSwitchStatus(String packageName) throws RemoteException;

    boolean isHonorWatchPaired(BluetoothDeviceData deviceData) throws RemoteException;

    /**
     * Only this method and getDetectInfo return an object instead of a boolean; a null result from
     * the implementation reaches the caller as null, since both sides use the typed-object write
     * and read.
     */
    Bundle commonOperation(String className, Bundle params) throws RemoteException;

    BtConfigInfo getDetectInfo(BluetoothDeviceData deviceData) throws RemoteException;

    /**
     * configFiles is a raw Map; the Proxy copies it into a HashMap and the Stub reads it with
     * readHashMap using the Stub's class loader, so its keys and values must be types a parcel can
     * write and that loader can find.
     */
    boolean startDeviceGuide(BtConfigInfo configInfo, String configData, Map configFiles, String configMetaData) throws RemoteException;

    abstract class Stub extends Binder implements ICommonAccessoryDevice {
        /**
         * Written as the interface token of every call and returned for INTERFACE_TRANSACTION;
         * enforceInterface on the receiving side throws for a parcel whose token differs, before
         * any argument is read.
         */
        private static final String DESCRIPTOR = "com.hihonor.accessory.ICommonAccessoryDevice";

        /**
         * Codes run 1 to 12 without gaps, and onTransact's range check relies on the first and
         * last of them, so a new method needs a code after 12 and that check widened.
         */
        static final int TRANSACTION_registerListener = 1;
        static final int TRANSACTION_unRegisterListener = 2;
        static final int TRANSACTION_sendMessage = 3;
        static final int TRANSACTION_updateBetaConfig = 4;
        static final int TRANSACTION_updateReleaseConfig = 5;
        static final int TRANSACTION_updateDebugConfig = 6;
        static final int TRANSACTION_setDialogSwitchStatus = 7;
        static final int TRANSACTION_getDialogSwitchStatus = 8;
        static final int TRANSACTION_isHonorWatchPaired = 9;
        static final int TRANSACTION_commonOperation = 10;
        static final int TRANSACTION_getDetectInfo = 11;
        static final int TRANSACTION_startDeviceGuide = 12;

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface on its own binder
            // returns it, which lets asInterface skip the Proxy within one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder is a Stub in this
         * process, and otherwise a new Proxy wrapping the remote binder.
         */
        public static ICommonAccessoryDevice asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof ICommonAccessoryDevice) {
                return (ICommonAccessoryDevice) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query before any token check, since that
            // transaction carries no interface token.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1..12, such as 0 or 13, go to Binder's default handling instead of the
            // switch.
            if (code < TRANSACTION_registerListener || code > TRANSACTION_startDeviceGuide) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            boolean result;
            switch (code) {
                case TRANSACTION_registerListener:
                    // Reads in the exact order the Proxy writes: name, channel type, then the
                    // listener's binder, which the listener Stub turns into a local object or a
                    // proxy.
                    result = registerListener(data.readString(), data.readInt(),
                            ICommonAccessoryDeviceListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unRegisterListener:
                    result = unRegisterListener(data.readString(), data.readInt());
                    break;
                case TRANSACTION_sendMessage:
                    result = sendMessage(data.readString(), data.createByteArray(), data.readInt());
                    break;
                case TRANSACTION_updateBetaConfig:
                    result = updateBetaConfig();
                    break;
                case TRANSACTION_updateReleaseConfig:
                    result = updateReleaseConfig();
                    break;
                case TRANSACTION_updateDebugConfig:
                    result = updateDebugConfig();
                    break;
                case TRANSACTION_setDialogSwitchStatus:
                    // The boolean travels as an int and any nonzero value means true, so 1 and 5
                    // both enable the switch.
                    result = setDialogSwitchStatus(data.readString(), data.readInt() != 0);
                    break;
                case TRANSACTION_getDialogSwitchStatus:
                    result = getDialogSwitchStatus(data.readString());
                    break;
                case TRANSACTION_isHonorWatchPaired:
                    result = isHonorWatchPaired(data.readTypedObject(BluetoothDeviceData.CREATOR));
                    break;
                // The two object-returning cases write their own reply and return at once, so they
                // skip the boolean write after the switch.
                case TRANSACTION_commonOperation: {
                    Bundle out = commonOperation(data.readString(), data.readTypedObject(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeTypedObject(out, 0);
                    return true;
                }
                case TRANSACTION_getDetectInfo: {
                    BtConfigInfo out = getDetectInfo(data.readTypedObject(BluetoothDeviceData.CREATOR));
                    reply.writeNoException();
                    reply.writeTypedObject(out, 0);
                    return true;
                }
                // Only code 12 can reach here, because the range check has already sent every code
                // below 1 or above 12 away.
                default:
                    result = startDeviceGuide(data.readTypedObject(BtConfigInfo.CREATOR), data.readString(),
                            data.readHashMap(Stub.class.getClassLoader()), data.readString());
                    break;
            }
            // writeNoException comes first so the Proxy's readException finds no error marker,
            // then the result goes as 1 or 0.
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        public static class Proxy implements ICommonAccessoryDevice {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Takes ownership of data and recycles it in every case; on success it returns reply,
             * which the caller must read and recycle, and on failure it recycles reply itself
             * before rethrowing.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply, so a failure on the
                    // far side surfaces here as an exception and not as a false result.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request parcel must begin with the descriptor token, which the Stub's
             * enforceInterface checks first.
             */
            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Reads the single int the Stub writes after writeNoException and maps it back to a
             * boolean; reply is recycled even when the read throws.
             */
            private boolean callBoolean(int code, Parcel data) throws RemoteException {
                Parcel reply = call(code, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean registerListener(String deviceName, int channelType, ICommonAccessoryDeviceListener listener) throws RemoteException {
                Parcel data = start();
                data.writeString(deviceName);
                data.writeInt(channelType);
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                return callBoolean(TRANSACTION_registerListener, data);
            }

            @Override
            public boolean unRegisterListener(String deviceName, int channelType) throws RemoteException {
                Parcel data = start();
                data.writeString(deviceName);
                data.writeInt(channelType);
                return callBoolean(TRANSACTION_unRegisterListener, data);
            }

            @Override
            public boolean sendMessage(String deviceName, byte[] bytes, int timeGap) throws RemoteException {
                Parcel data = start();
                data.writeString(deviceName);
                // writeByteArray records the length ahead of the bytes, which createByteArray on
                // the Stub side uses to rebuild the array, a null array included.
                data.writeByteArray(bytes);
                data.writeInt(timeGap);
                return callBoolean(TRANSACTION_sendMessage, data);
            }

            @Override
            public boolean updateBetaConfig() throws RemoteException {
                return callBoolean(TRANSACTION_updateBetaConfig, start());
            }

            @Override
            public boolean updateReleaseConfig() throws RemoteException {
                return callBoolean(TRANSACTION_updateReleaseConfig, start());
            }

            @Override
            public boolean updateDebugConfig() throws RemoteException {
                return callBoolean(TRANSACTION_updateDebugConfig, start());
            }

            @Override
            public boolean setDialogSwitchStatus(String packageName, boolean switchStatus) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                data.writeInt(switchStatus ? 1 : 0);
                return callBoolean(TRANSACTION_setDialogSwitchStatus, data);
            }

            @Override
            public boolean getDialogSwitchStatus(String packageName) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                return callBoolean(TRANSACTION_getDialogSwitchStatus, data);
            }

            @Override
            public boolean isHonorWatchPaired(BluetoothDeviceData deviceData) throws RemoteException {
                Parcel data = start();
                // Written with its presence flag so the Stub's readTypedObject can tell a null
                // device apart from a present one.
                data.writeTypedObject(deviceData, 0);
                return callBoolean(TRANSACTION_isHonorWatchPaired, data);
            }

            @Override
            public Bundle commonOperation(String className, Bundle params) throws RemoteException {
                Parcel data = start();
                data.writeString(className);
                data.writeTypedObject(params, 0);
                // Uses call directly instead of callBoolean because the reply holds a typed
                // Bundle, not an int.
                Parcel reply = call(TRANSACTION_commonOperation, data);
                try {
                    return reply.readTypedObject(Bundle.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public BtConfigInfo getDetectInfo(BluetoothDeviceData deviceData) throws RemoteException {
                Parcel data = start();
                data.writeTypedObject(deviceData, 0);
                Parcel reply = call(TRANSACTION_getDetectInfo, data);
                try {
                    return reply.readTypedObject(BtConfigInfo.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean startDeviceGuide(BtConfigInfo configInfo, String configData, Map configFiles, String configMetaData) throws RemoteException {
                Parcel data = start();
                data.writeTypedObject(configInfo, 0);
                data.writeString(configData);
                // The map is copied into a HashMap to match the Stub's readHashMap; null is handed
                // to writeMap as is, without a copy.
                data.writeMap(configFiles == null ? null : new HashMap(configFiles));
                data.writeString(configMetaData);
                return callBoolean(TRANSACTION_startDeviceGuide, data);
            }
        }
    }
}
