/*
 * Defers an error report: it captures a holder and an ErrorStatus, and run passes that status to
 * the holder's callback.onError on whichever thread runs it.
 */
package unnamed;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public final class ErrorCallbackRunnable2 implements Runnable {
    public final ErrorCallbackHolder target;
    public final ErrorStatus errorStatus;

    public ErrorCallbackRunnable2(final ErrorCallbackHolder holder, final ErrorStatus status) {
        this.target = holder;
        this.errorStatus = status;
    }

    @Override
    public final void run() {
        final ErrorCallbackHolder holder = this.target;
        final ErrorStatus status = this.errorStatus;
        holder.callback.onError(status);
    }
}
