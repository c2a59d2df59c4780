/*
 * Binder callback interface for TTS engine results. The abstract Stub registers the descriptor
 * string. In onTransact, transaction 1 becomes onSuccess and transaction 2 becomes onError(code,
 * message) on a VoiceEngineInitCallback. Any other code falls through to Binder's default
 * handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 传递 TTS 结果
 * 
 */
public interface PersonalTtsResultListener extends IInterface {
    abstract class Stub extends Binder implements PersonalTtsResultListener {

        public Stub() {
            attachInterface(this, "com.hihonor.voicekit.personaltts.service.IResultListener");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            switch (code) {
                case 1598968902:
                    reply.writeString("com.hihonor.voicekit.personaltts.service.IResultListener");
                    return true;

                case 1: {
                    data.enforceInterface("com.hihonor.voicekit.personaltts.service.IResultListener");
                    // This cast requires every Stub instance that reaches this branch to be a
                    // ForwardingCallback; any other subclass fails with ClassCastException.
                    VoiceEngineInitCallback callback = ((ForwardingCallback) this).callback;
                    // A null callback is allowed: the call is still acknowledged, but no one is
                    // notified.
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    reply.writeNoException();
                    return true;
                }

                case 2: {
                    data.enforceInterface("com.hihonor.voicekit.personaltts.service.IResultListener");
                    // The int is read before the string, so the sender must write them in that
                    // order.
                    int errorCode = data.readInt();
                    String errorMessage = data.readString();
                    VoiceEngineInitCallback callback = ((ForwardingCallback) this).callback;
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flag);
        }
    }
}
