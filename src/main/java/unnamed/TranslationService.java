/*
 * Binder interface whose one call hands out a second binder interface for text translation.
 * asInterface turns a raw IBinder into a TranslationService: it returns the local object when it
 * lives in this process and a proxy otherwise. The proxy's call sends transaction 1 with only the
 * interface token and reads back a strong binder. It wraps that binder the same way into a
 * TextTranslation2, either local or proxied, or returns null when the reply holds none.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TranslationService extends IInterface {
    TextTranslation2 getTextTranslation() throws RemoteException;

    abstract class TranslationServiceStub extends Binder implements TranslationService {

        public static final int TRANSACT_FALLBACK = 0;

        public static TranslationService asInterface(IBinder binder) {
            // A null binder yields null instead of a proxy.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the implementation only for a binder in this process,
            // which lets calls skip parceling.
            IInterface local = binder.queryLocalInterface("com.hihonor.aipluginengine.voice.remote.translation.ITranslation");
            // A local object that is not a TranslationService still gets wrapped in a proxy.
            return (local == null || !(local instanceof TranslationService)) ? new TranslationServiceProxy(binder) : (TranslationService) local;
        }

        public static final class TranslationServiceProxy implements TranslationService {

            public IBinder remote;

            public TranslationServiceProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final TextTranslation2 getTextTranslation() throws RemoteException {
                TextTranslation2 translation;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.aipluginengine.voice.remote.translation.ITranslation");
                    if (!this.remote.transact(1, data, reply, 0)) {
                        // only touches the stub class when the call was not handled
                        int fallback = TranslationServiceStub.TRANSACT_FALLBACK;
                    }
                    reply.readException();
                    // The reply carries a binder rather than plain data; the null, local or proxy
                    // choice below repeats asInterface's logic for the nested interface.
                    IBinder binder = reply.readStrongBinder();
                    int textFallback = TextTranslation2.TextTranslationStub.TRANSACT_FALLBACK;
                    if (binder == null) {
                        translation = null;
                    } else {
                        IInterface local = binder.queryLocalInterface("com.hihonor.aipluginengine.voice.remote.translation.ITextTranslation");
                        translation = (local == null || !(local instanceof TextTranslation2)) ? new TextTranslation2.TextTranslationStub.TextTranslationProxy(binder) : (TextTranslation2) local;
                    }
                    return translation;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
