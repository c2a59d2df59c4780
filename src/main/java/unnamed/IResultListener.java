/*
 * Receiving side of a Binder callback: remote calls arrive in onTransact and are forwarded to an
 * AddInitCallback. Code 1 reports success, and code 2 reports an error code with a description.
 * The interface-descriptor query is answered with the descriptor string, and any other code goes
 * to Binder's default handling. The stub reads its callback through a cast to CallbackWrapper2, so
 * every instance must be one.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultListener extends IInterface {

    public static abstract class ResultListenerStub extends Binder implements IResultListener {
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.hihonor.voicekit.voiceadd.service.IResultListener");
                // A null callback drops the event, but the caller still gets a normal reply with
                // no exception.
                AddInitCallback callback = ((CallbackWrapper2) this).callback;
                if (callback != null) {
                    callback.onSuccess();
                }
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("com.hihonor.voicekit.voiceadd.service.IResultListener");
                // The int is read before the string, and this order must match the order in which
                // the caller wrote them.
                int errcode = data.readInt();
                String errDesc = data.readString();
                AddInitCallback callback = ((CallbackWrapper2) this).callback;
                if (callback != null) {
                    callback.onError(errcode, errDesc);
                }
                reply.writeNoException();
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.hihonor.voicekit.voiceadd.service.IResultListener");
                return true;
            }
        }

        public ResultListenerStub() {
            attachInterface(this, "com.hihonor.voicekit.voiceadd.service.IResultListener");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }
}
