/*
 * Receives binder calls for a remote detect-listener interface and hands them to a listener
 * object. The stub registers itself under the interface descriptor. onTransact then dispatches by
 * transaction code: code 1 carries an error code and message, and code 2 carries an optional
 * TextDetectResult. A third code writes the descriptor into the reply, and every other code falls
 * through to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.voicekit.voice.remote.translation.TextDetectResult;

public interface DetectListener2 extends IInterface {

    public abstract class Stub extends Binder implements DetectListener2 {
        public Stub() {
            attachInterface(this, "com.hihonor.voicekit.voice.remote.translation.IDetectListener");
        }

        // Incoming calls are forwarded to the listener held by DetectListenerBridge.
        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    // This code answers a caller asking which interface the binder implements, by
                    // writing the descriptor into the reply.
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.hihonor.voicekit.voice.remote.translation.IDetectListener");
                    return true;
                }
                // The result is read from the parcel only when the preceding int flag is non-zero.
                // A zero flag hands the listener null.
                data.enforceInterface("com.hihonor.voicekit.voice.remote.translation.IDetectListener");
                ((DetectListenerBridge) this).listener.onDetectResult(data.readInt() != 0 ? TextDetectResult.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            }
            // Code 1 reads its arguments in this order: an int error code, then a string message.
            data.enforceInterface("com.hihonor.voicekit.voice.remote.translation.IDetectListener");
            ((DetectListenerBridge) this).listener.onDetectError(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }
    }
}
