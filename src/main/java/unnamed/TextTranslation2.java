/*
 * Client proxy for a remote text translator reached over Binder. The three interface methods each
 * funnel into one private call under their own transaction code. That call writes the interface
 * token, then, for every code but 2, the parameter map and the listener's binder. It then makes a
 * blocking transaction and rethrows any exception the remote side wrote into the reply. No state
 * is kept beyond the remote binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The AI plugin engine's text translator (com.hihonor.aipluginengine.voice.remote.translation
 * .ITextTranslation), handed out by TranslationService: translate (1) initialises it and answers
 * the TranslationListener, destroy (2) releases it, detect (3) answers the DetectListener with the
 * text's possible languages. Maps go as a size (-1 for null) and key/value strings.
 */
public interface TextTranslation2 extends IInterface {
    void translate(Map<String, String> params, TranslationListener listener) throws RemoteException;

    void destroy() throws RemoteException;

    void detect(Map<String, String> params, DetectListener listener) throws RemoteException;

    /**
     * Holds only the proxy; the descriptor is the token that every transaction starts with.
     */
    final class TextTranslationStub {
        public static final int TRANSACT_FALLBACK = 0;
        private static final String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.translation.ITextTranslation";

        private TextTranslationStub() {
        }

        public static final class TextTranslationProxy implements TextTranslation2 {
            public final IBinder remote;

            public TextTranslationProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void translate(Map<String, String> params, TranslationListener listener) throws RemoteException {
                call(1, params, listener);
            }

            @Override
            public void destroy() throws RemoteException {
                // Destroy sends no arguments, because call skips the map and listener for code 2,
                // so the nulls passed here are never written.
                call(2, null, null);
            }

            @Override
            public void detect(Map<String, String> params, DetectListener listener) throws RemoteException {
                call(3, params, listener);
            }

            @SuppressWarnings("unchecked")
            private void call(int code, Map<String, String> params, IInterface listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only destroy (2) has an empty body; translate and detect share the same
                    // layout of map then listener.
                    if (code != 2) {
                        if (params == null) {
                            // A null map goes as -1 so the reader can tell it from an empty map,
                            // which goes as 0 with no entries; a map of two entries goes as 2
                            // followed by its pairs.
                            data.writeInt(-1);
                        } else {
                            data.writeInt(params.size());
                            params.forEach(new ParcelStringWriter(data));
                        }
                        // A null listener is written as a null binder rather than failing.
                        data.writeStrongBinder(listener == null ? null : listener.asBinder());
                    }
                    // Flags 0 make this a blocking two-way call, so the reply is filled before
                    // readException runs.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, also when the transaction or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
