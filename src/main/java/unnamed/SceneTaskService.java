/*
 * Defines a Binder interface for a remote translation engine and a client proxy that turns each
 * interface method into one synchronous transaction. Every proxy method goes through call, which
 * fills a fresh Parcel in a fixed order: the interface token, a presence flag with the Bundle,
 * then the listener binder only for init and the byte array only for write. The remote side must
 * read the fields in that same order. Any exception the remote side writes into the reply is
 * rethrown to the caller.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The voice engine's multilingual translation (LSM) engine
 * (com.hihonor.voicekit.multilingualtranslation.remote.IMultilingualTranslation): init with a
 * listener, then start, write audio, update, stop, cancel, destroy, each with its parameters.
 */
public interface SceneTaskService extends IInterface {
    /**
     * Written as the interface token at the head of every request; the receiving side compares it
     * with its own descriptor before reading the rest of the parcel.
     */
    String DESCRIPTOR = "com.hihonor.voicekit.multilingualtranslation.remote.IMultilingualTranslation";

    void init(Bundle params, MultilingualTranslationListener listener) throws RemoteException;

    void start(Bundle params) throws RemoteException;

    void write(Bundle params, byte[] data) throws RemoteException;

    void update(Bundle params) throws RemoteException;

    void stop(Bundle params) throws RemoteException;

    void cancel(Bundle params) throws RemoteException;

    void destroy(Bundle params) throws RemoteException;

    abstract class Stub extends Binder implements SceneTaskService {
        public static final int version = 1;
        /**
         * Codes start at 1, the value of Binder.FIRST_CALL_TRANSACTION, and must match the
         * service's numbering, or a call would reach the wrong remote method.
         */
        public static final int TRANSACTION_INIT = 1;
        public static final int TRANSACTION_START = 2;
        public static final int TRANSACTION_WRITE = 3;
        public static final int TRANSACTION_UPDATE = 4;
        public static final int TRANSACTION_STOP = 5;
        public static final int TRANSACTION_CANCEL = 6;
        public static final int TRANSACTION_DESTROY = 7;

        public static final class Proxy implements SceneTaskService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Only write passes withData as true, so the other codes never send an array even if
             * bytes is non-null; the listener slot is written only for init.
             */
            private void call(int code, Bundle params, IBinder listener, byte[] bytes, boolean withData)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 flag tells the receiver whether a Bundle follows, so a null
                    // params still gives a well-formed parcel; for example, start(null) sends the
                    // token, then 0, and nothing else.
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (code == TRANSACTION_INIT) {
                        data.writeStrongBinder(listener);
                    }
                    if (withData) {
                        data.writeByteArray(bytes);
                    }
                    // Flags 0 makes this a blocking two-way call; readException then throws on
                    // this thread whatever exception the remote side recorded in the reply.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact or readException throws,
                    // so neither may be touched after this block.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void init(Bundle params, MultilingualTranslationListener listener) throws RemoteException {
                // Only the listener's binder crosses processes; a null listener still fills the
                // binder slot with null, which keeps the parcel layout fixed.
                call(TRANSACTION_INIT, params, listener == null ? null : listener.asBinder(), null, false);
            }

            @Override
            public void start(Bundle params) throws RemoteException {
                call(TRANSACTION_START, params, null, null, false);
            }

            @Override
            public void write(Bundle params, byte[] bytes) throws RemoteException {
                // A null array is still written, as length -1, so the receiver can read it back as
                // null.
                call(TRANSACTION_WRITE, params, null, bytes, true);
            }

            @Override
            public void update(Bundle params) throws RemoteException {
                call(TRANSACTION_UPDATE, params, null, null, false);
            }

            @Override
            public void stop(Bundle params) throws RemoteException {
                call(TRANSACTION_STOP, params, null, null, false);
            }

            @Override
            public void cancel(Bundle params) throws RemoteException {
                call(TRANSACTION_CANCEL, params, null, null, false);
            }

            @Override
            public void destroy(Bundle params) throws RemoteException {
                call(TRANSACTION_DESTROY, params, null, null, false);
            }
        }
    }
}
