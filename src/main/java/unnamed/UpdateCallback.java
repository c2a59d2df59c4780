/*
 * Receives update progress and update result events over Binder for the ResultWrapper that extends
 * this stub. onTransact checks the interface token, reads the event's argument, logs it, then
 * calls the matching method on the wrapper's delegate; the argument is only logged, never passed
 * on. Both events then write an empty success reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.voiceengine.base.remote.UpdateResultInfo;

public interface UpdateCallback extends IInterface {
    abstract class UpdateCallbackStub extends Binder implements UpdateCallback {
        public UpdateCallbackStub() {
            this.attachInterface(this, "com.hihonor.voiceengine.base.interfaces.IUpdateCallBack");
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            UpdateResultInfo resultInfo;
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // Code 1 is progress and code 2 is the result; any other code goes to the Binder
                // base handling, and no reply is written here.
                if (code != FIRST_CALL_TRANSACTION) {
                    if (code != 2) {
                        return super.onTransact(code, data, reply, flags);
                    } else {
                        data.enforceInterface("com.hihonor.voiceengine.base.interfaces.IUpdateCallBack");
                        // A zero flag means no result info was sent, and the log then shows null,
                        // as in "updateResult null".
                        if (data.readInt() != 0) {
                            resultInfo = UpdateResultInfo.CREATOR.createFromParcel(data);
                        } else {
                            resultInfo = null;
                        }

                        ResultWrapper resultWrapper = (ResultWrapper) this;
                        StringBuilder resultBuilder = new StringBuilder();
                        resultBuilder.append("updateResult ");
                        resultBuilder.append(resultInfo == null ? null : resultInfo.getResult());
                        SdkLog.logInfo("EventListenerAdapter", resultBuilder.toString());
                        // delegate is used without a null check, so it must be set before results
                        // arrive.
                        resultWrapper.delegate.onUpdateResult();
                    }
                } else {
                    data.enforceInterface("com.hihonor.voiceengine.base.interfaces.IUpdateCallBack");
                    int progress = data.readInt();
                    ResultWrapper progressWrapper = (ResultWrapper) this;
                    StringBuilder progressBuilder = new StringBuilder();
                    progressBuilder.append("onUpdateProgress progress");
                    // No separator is appended, so a progress of 40 is logged as "onUpdateProgress
                    // progress40".
                    progressBuilder.append(progress);
                    SdkLog.logInfo("EventListenerAdapter", progressBuilder.toString());
                    progressWrapper.delegate.onUpdateProgress();
                }
                reply.writeNoException();
                return true;
            }
            reply.writeString("com.hihonor.voiceengine.base.interfaces.IUpdateCallBack");
            return true;
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }
}
