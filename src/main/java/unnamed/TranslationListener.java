/*
 * Binder stub for ITranslationListener that passes calls on to the state of a
 * ChangeTrackingHolder. Transaction 1 becomes onInited and transaction 2 becomes onError. Each
 * concrete stub must therefore also be a ChangeTrackingHolder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TranslationListener extends IInterface {
    static abstract class TranslationListenerStub extends Binder implements TranslationListener {
        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                {
                    data.enforceInterface("com.hihonor.aipluginengine.voice.remote.translation.ITranslationListener");
                    // The cast throws ClassCastException unless the running object is a
                    // ChangeTrackingHolder.
                    ChangeTrackingHolder translationState = (ChangeTrackingHolder)this;
                    // dirty is set before onInited and only on this path, so an error leaves it
                    // unchanged.
                    translationState.dirty = true;
                    translationState.state.onInited();
                    reply.writeNoException();
                    return true;
                }
                case 2:
                {
                    data.enforceInterface("com.hihonor.aipluginengine.voice.remote.translation.ITranslationListener");
                    ChangeTrackingHolder translationState1 =
                            (ChangeTrackingHolder)this;
                    // The int code must come before the message string in the parcel, because they
                    // are read in that order.
                    translationState1.state.onError(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 1598968902:
                {
                    // Answers Binder's INTERFACE_TRANSACTION query with the descriptor.
                    reply.writeString("com.hihonor.aipluginengine.voice.remote.translation.ITranslationListener");
                    return true;
                }
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
        public TranslationListenerStub() {
            // attachInterface lets queryLocalInterface return this stub directly within the same
            // process.
            attachInterface(this, "com.hihonor.aipluginengine.voice.remote.translation.ITranslationListener");
        }
    }
}
