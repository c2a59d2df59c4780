/*
 * Binder stub that receives detection callbacks from another process, unpacks each incoming
 * transaction and passes the values to a callback. Dispatch casts the stub to
 * DetectListenerBinder, so only that subclass can be instantiated and used here.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult;

public interface DetectListener extends IInterface {
    abstract class Stub extends Binder implements DetectListener {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object directly to
            // callers in the same process.
            this.attachInterface(this, "com.hihonor.aipluginengine.voice.remote.translation.IDetectListener");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            TextDetectResult result;
            switch (code) {
                case 1:
                    // The caller must have written the same descriptor token first; a mismatch
                    // makes enforceInterface throw instead of reading the arguments.
                    data.enforceInterface("com.hihonor.aipluginengine.voice.remote.translation.IDetectListener");
                    int errorCode = data.readInt();
                    String message = data.readString();
                    ((DetectListenerBinder) this).callback.onDetectError(errorCode, message);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.hihonor.aipluginengine.voice.remote.translation.IDetectListener");
                    // A nonzero int marks that a TextDetectResult follows; zero means the sender
                    // passed null, and null is forwarded.
                    if (data.readInt() != 0) {
                        result = TextDetectResult.CREATOR.createFromParcel(data);
                    } else {
                        result = null;
                    }

                    ((DetectListenerBinder) this).callback.onDetectResult(result);
                    reply.writeNoException();
                    return true;
                // IBinder.INTERFACE_TRANSACTION
                case 1598968902:
                    // Answered without enforceInterface so any caller can learn which interface
                    // this binder implements.
                    reply.writeString("com.hihonor.aipluginengine.voice.remote.translation.IDetectListener");
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
