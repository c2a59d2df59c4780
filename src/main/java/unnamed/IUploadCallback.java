/*
 * Binder server side for an upload result callback. Transaction code 1 carries an optional Bundle
 * that is passed to the Callback held by UploadCallbackStub, and the descriptor query is answered
 * with the interface name. The cast on this means only UploadCallbackStub can extend Stub.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUploadCallback extends IInterface {
    public abstract static class Stub extends Binder implements IUploadCallback {
        public Stub() {
            this.attachInterface((IInterface) this, "com.hihonor.voicekit.voiceservice.remote.voicecontrol.IUploadCallback");
        }

        public IBinder asBinder() {
            return (IBinder) this;
        }

        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IUploadCallback");
                    return true;
                }
            } else {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IUploadCallback");
                Bundle bundle;
                // A leading int marks presence: zero means the sender passed a null Bundle, and
                // any other value means a Bundle follows in the parcel.
                if (data.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                } else {
                    bundle = null;
                }

                UploadCallbackStub stub = (UploadCallbackStub) this;
                Callback callback = stub.callback;
                // With no callback set, the result is dropped, but the transaction still reports
                // success.
                if (callback != null) {
                    callback.onResult(bundle);
                }

                // The no-exception header tells the caller's proxy that the call completed
                // normally.
                reply.writeNoException();
                return true;
            }
        }
    }
}
