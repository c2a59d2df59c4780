/*
 * Binder client contract for a remote text translation service, with Proxy2 marshalling each call
 * into a Parcel and sending it through the remote IBinder. Every proxy call writes the interface
 * token first and then its arguments. It then performs a synchronous transact with a fixed
 * transaction code and rethrows any exception the remote side wrote into the reply. A map is sent
 * as its size followed by per-entry writes, with -1 standing for a null map, and listeners travel
 * as strong binders. Both parcels are recycled in finally blocks, so they return to the pool even
 * when transact or readException throws.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface ITextTranslation extends IInterface {
    void destroy() throws RemoteException;

    void translate(Map<String, String> map, TranslateListener listener) throws RemoteException;

    void translateAsync(Map<String, String> map, DetectListener2 listener) throws RemoteException;

    abstract class Stub extends Binder implements ITextTranslation {
        public static final int DEFAULT_CODE;

        static {
            DEFAULT_CODE = 0;
        }

        public static final class Proxy2 implements ITextTranslation {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void translate(Map<String, String> args, TranslateListener listener) throws RemoteException {
                IBinder binder;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.hihonor.voicekit.voice.remote.translation.ITextTranslation");
                    if (args == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(args.size());
                        args.forEach(new ParcelStringWriter2(parcel));
                    }
                    if (listener != null) {
                        // The listener is cast to its Stub so its Binder can be written; a
                        // listener that is not a Stub instance fails here with a
                        // ClassCastException.
                        binder = (TranslateListener.Stub) listener;
                    } else {
                        binder = null;
                    }
                    parcel.writeStrongBinder(binder);
                    // Transaction code 1 identifies translate, destroy uses 2 and translateAsync
                    // uses 3, so the receiving side must dispatch on the same numbers. Flag 0
                    // makes the call wait for the reply.
                    if (!this.remote.transact(1, parcel, parcel2, 0)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final void translateAsync(Map<String, String> args, DetectListener2 listener) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.hihonor.voicekit.voice.remote.translation.ITextTranslation");
                    if (args == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(args.size());
                        args.forEach(new ParcelStringWriter(parcel));
                    }
                    // Unlike translate, there is no separate null branch; casting null passes it
                    // through, so writeStrongBinder receives null for a missing listener.
                    parcel.writeStrongBinder((DetectListener2.Stub) listener);
                    if (!this.remote.transact(3, parcel, parcel2, 0)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final void destroy() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.hihonor.voicekit.voice.remote.translation.ITextTranslation");
                    if (!this.remote.transact(2, parcel, parcel2, 0)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
