/*
 * Defers an error report: run converts the stored code with ErrorEnum.fromCode and passes the
 * result to the callback's onError.
 */
package unnamed;

import com.hihonor.push.sdk.common.data.ErrorEnum;

public final class ErrorCallbackRunnable implements Runnable {
    public final PushResultHandler.Callback callback;
    public final int errorCode;

    public ErrorCallbackRunnable(PushResultHandler.Callback callback, int i) {
        this.callback = callback;
        this.errorCode = i;
    }

    @Override
    public final void run() {
        this.callback.onError(ErrorEnum.fromCode(this.errorCode));
    }
}
