/*
 * Binder stub that receives detector events from another process and forwards them to the
 * AddDetectorCallback held by a DetectorCallbackWrapper. onTransact dispatches on the transaction
 * code: 1 start, 2 done, 3 error with a code and a message, and 4 results as a float array. Each
 * handled call first checks the caller's interface token. It then replies with no exception, even
 * when no callback is set.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public interface DetectorListener extends IInterface {
    abstract class DetectorListenerStub extends Binder implements DetectorListener {
        public DetectorListenerStub() {
            // Registering under this descriptor lets queryLocalInterface with the same string
            // return this object in the same process.
            attachInterface(this, "com.hihonor.voicekit.voiceadd.service.IDetectorListener");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 4 are handled here. 1598968902 answers with the descriptor string, and
            // any other code falls to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 1598968902) {
                                return super.onTransact(code, data, reply, flags);
                            }
                            reply.writeString("com.hihonor.voicekit.voiceadd.service.IDetectorListener");
                            return true;
                        }
                        // enforceInterface fails the call when the sender wrote a different
                        // descriptor, so no payload is read.
                        data.enforceInterface("com.hihonor.voicekit.voiceadd.service.IDetectorListener");
                        float[] audioData = data.createFloatArray();
                        // The stub assumes it is a DetectorCallbackWrapper. Any other subclass
                        // fails on this cast.
                        DetectorCallbackWrapper wrapper = (DetectorCallbackWrapper) this;
                        // A null float array stops here with a NullPointerException, before the
                        // callback is reached.
                        Objects.requireNonNull(audioData, "audio callback is null");
                        AddDetectorCallback callback = wrapper.callback;
                        // A missing callback drops the event silently, yet the sender still gets a
                        // normal reply.
                        if (callback != null) {
                            callback.onAddResultAvailable(audioData);
                        }
                        reply.writeNoException();
                        return true;
                    }
                    data.enforceInterface("com.hihonor.voicekit.voiceadd.service.IDetectorListener");
                    // The int is read before the string, so the sender must write them in that
                    // order.
                    int error = data.readInt();
                    String errorMsg = data.readString();
                    AddDetectorCallback callback = ((DetectorCallbackWrapper) this).callback;
                    if (callback != null) {
                        callback.onError(error, errorMsg);
                    }
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface("com.hihonor.voicekit.voiceadd.service.IDetectorListener");
                AddDetectorCallback callback = ((DetectorCallbackWrapper) this).callback;
                if (callback != null) {
                    callback.onDone();
                }
                reply.writeNoException();
                return true;
            }
            data.enforceInterface("com.hihonor.voicekit.voiceadd.service.IDetectorListener");
            AddDetectorCallback callback = ((DetectorCallbackWrapper) this).callback;
            if (callback != null) {
                callback.onStart();
            }
            reply.writeNoException();
            return true;
        }
    }
}
