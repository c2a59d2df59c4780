/*
 * Defines the server side of a binder callback: the stub registers itself under the descriptor,
 * and onTransact unpacks an optional VoicekitCallbackInfo from transaction 1 and hands it to the
 * listener held by the ObserverBridge subclass.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voiceservice.common.VoicekitCallbackInfo;

/**
 * IVoicekitCallback.aidl callback
 */
public interface IVoicekitCallback extends IInterface {
    abstract class SessionCallbackStub extends Binder implements IVoicekitCallback {
        private static final String DESCRIPTOR = "com.hihonor.voicekit.voiceservice.remote"
                + ".voicecontrol.IVoicekitCallback";

        static final int TRANSACTION_onCallback = 1;

        public SessionCallbackStub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object to
            // same-process callers instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * 将回调信息转交给监听器
         */
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            if (code == TRANSACTION_onCallback) {
                // Throws SecurityException when the caller's interface token differs from
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                VoicekitCallbackInfo voicekitCallbackInfo = null;
                // A zero presence flag means the sender wrote no info, so the listener receives
                // null.
                if (data.readInt() != 0) {
                    voicekitCallbackInfo =
                            VoicekitCallbackInfo.CREATOR.createFromParcel(data);
                }
                // Every subclass must be an ObserverBridge, otherwise this cast throws
                // ClassCastException.
                ConfigItemC listener = ((ObserverBridge) this).callback;
                // With no listener set the call is dropped, yet the reply still reports success.
                if (listener != null) {
                    listener.onCallback(voicekitCallbackInfo);
                }
                reply.writeNoException();
                return true;
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }
}
