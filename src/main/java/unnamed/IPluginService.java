package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The plugin service of the device engines (com.hihonor.voiceengine/.plugin.*PluginService and
 * com.hihonor.aipluginengine/.plugin.PluginService): hands out a plugin's sub-binder by name
 * (voice engine) or by split code (AI plugin engine).
 */
public interface IPluginService extends IInterface {
    String DESCRIPTOR = "com.hihonor.voicekit.plugin.IPluginService";
    int TRANSACTION_GET_BINDER = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_GET_SPLIT_BINDER = IBinder.FIRST_CALL_TRANSACTION + 1;

    IBinder getBinder(String name) throws RemoteException;

    IBinder getSplitBinder(int code) throws RemoteException;

    abstract class Stub extends Binder implements IPluginService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPluginService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPluginService) {
                return (IPluginService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_GET_BINDER:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder named = getBinder(data.readString());
                    reply.writeNoException();
                    reply.writeStrongBinder(named);
                    return true;
                case TRANSACTION_GET_SPLIT_BINDER:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder split = getSplitBinder(data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(split);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IPluginService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder getBinder(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    remote.transact(TRANSACTION_GET_BINDER, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getSplitBinder(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    remote.transact(TRANSACTION_GET_SPLIT_BINDER, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
