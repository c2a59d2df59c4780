/*
 * Client side of a binder interface whose one call returns a text translator. asInterface returns
 * the object directly when the binder is local and of the right type, and otherwise wraps the
 * binder in Proxy2. Proxy2.getTextTranslator sends transaction 1 carrying only the interface token
 * and rethrows any remote exception. It then reads a binder from the reply and converts it the
 * same way into an ITextTranslation, which may be local, proxied or null.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITranslation extends IInterface {

    public static abstract class Stub extends Binder implements ITranslation {
        public static final int defaultResult;

        public static ITranslation asInterface(IBinder iBinder) {
            // A null binder yields a null interface, not a proxy.
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder lives in this process and
            // was attached under this descriptor; for a remote binder it returns null, which leads
            // to a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.hihonor.voicekit.voice.remote.translation.ITranslation");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ITranslation)) {
                return new Proxy2(iBinder);
            }
            return (ITranslation) queryLocalInterface;
        }

        public static final class Proxy2 implements ITranslation {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final ITextTranslation getTextTranslator() throws RemoteException {
                ITextTranslation iTextTranslation;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voice.remote.translation.ITranslation");
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int i = Stub.defaultResult;
                    }
                    obtain2.readException();
                    IBinder readStrongBinder = obtain2.readStrongBinder();
                    int textDefault = ITextTranslation.Stub.DEFAULT_CODE;
                    // A null binder in the reply means the service offered no translator, and the
                    // caller receives null.
                    if (readStrongBinder == null) {
                        iTextTranslation = null;
                    } else {
                        IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.hihonor.voicekit.voice.remote.translation.ITextTranslation");
                        if (queryLocalInterface == null || !(queryLocalInterface instanceof ITextTranslation)) {
                            iTextTranslation = new ITextTranslation.Stub.Proxy2(readStrongBinder);
                        } else {
                            iTextTranslation = (ITextTranslation) queryLocalInterface;
                        }
                    }
                    // The proxy keeps its own reference to the binder, so it stays usable after
                    // both parcels are recycled in finally.
                    return iTextTranslation;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }
        }

        static {
            defaultResult = 0;
        }
    }

    ITextTranslation getTextTranslator() throws RemoteException;
}
