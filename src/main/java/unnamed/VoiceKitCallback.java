/*
 * Binder stub that receives voice-recognition callbacks from a remote service and forwards them to
 * a VoiceListener. onTransact enforces the interface token, reads the arguments in the order the
 * sender wrote them, then calls onStart, onEnd, onPartialResult or onError. A null listener makes
 * the call a no-op, but an empty success reply is still written. The stub casts itself to
 * ListenerCallback, so each concrete subclass must also be a ListenerCallback.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 功能点语音识别回调.
 */
public interface VoiceKitCallback extends IInterface {
    abstract class Stub extends Binder implements VoiceKitCallback {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            attachInterface(this, "com.hihonor.voicekit.ccnlu.service.ICallback");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the same token that the other
                // codes enforce.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.hihonor.voicekit.ccnlu.service.ICallback");
                    return true;
                case 1:
                    data.enforceInterface("com.hihonor.voicekit.ccnlu.service.ICallback");
                    VoiceListener voiceListener = ((ListenerCallback) this).listener;
                    if (voiceListener != null) {
                        voiceListener.onStart();
                    }
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.hihonor.voicekit.ccnlu.service.ICallback");
                    VoiceListener endListener = ((ListenerCallback) this).listener;
                    if (endListener != null) {
                        endListener.onEnd();
                    }
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.hihonor.voicekit.ccnlu.service.ICallback");
                    String partialResult = data.readString();
                    VoiceListener partialListener = ((ListenerCallback) this).listener;
                    if (partialListener != null) {
                        partialListener.onPartialResult(partialResult);
                    }
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.hihonor.voicekit.ccnlu.service.ICallback");
                    // The error code is read before the message, so the sender must write them in
                    // that order.
                    int errorCode = data.readInt();
                    String result = data.readString();
                    VoiceListener errorListener = ((ListenerCallback) this).listener;
                    if (errorListener != null) {
                        errorListener.onError(errorCode, result);
                    }
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
