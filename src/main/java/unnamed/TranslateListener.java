/*
 * Receiving side of a translator-initialisation callback. The remote engine transacts into the
 * stub, which checks the interface token and forwards each known code to the delegate of the
 * HandlerHolder it is. After the delegate returns, it writes an empty success reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The voice engine's text translator init listener (com.hihonor.voicekit.voice.remote.translation
 * .ITranslationListener): code 1 onInited, code 2 onError(int, String).
 */
public interface TranslateListener extends IInterface {

    /**
     * The stub must be a HandlerHolder: onInited marks it connected, then both calls go to its
     * delegate.
     */
    abstract class Stub extends Binder implements TranslateListener {
        private static final String DESCRIPTOR = "com.hihonor.voicekit.voice.remote.translation.ITranslationListener";

        public Stub() {
            // Registers this object under the descriptor, so a lookup in the same process gets it
            // back directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    HandlerHolder holder = (HandlerHolder) this;
                    // closed is set before the delegate runs, so it is already true if onInited
                    // throws.
                    holder.closed = true;
                    holder.delegate.onInited();
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    ((HandlerHolder) this).delegate.onError(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                // Answers with the descriptor string, without enforcing the token.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Any other code gets Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
