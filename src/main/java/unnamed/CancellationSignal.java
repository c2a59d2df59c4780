/*
 * Lets one thread cancel an operation while another registers a callback for it. cancel() marks
 * the signal cancelled once and runs the current listener outside the lock. setListener() blocks
 * until any such run has finished, then calls a newly set listener at once if cancellation has
 * already happened.
 */
package unnamed;

public final class CancellationSignal {
    /**
     * Once set to true it is never cleared, so only the first cancel() call does anything.
     */
    public boolean cancelled;
    public OnCancelListener listener;
    /**
     * True only while cancel() is running the listener. setListener() waits on this flag.
     */
    public boolean cancelling;

    public interface OnCancelListener {
        void onCancel();
    }

    public final void setListener(OnCancelListener onCancelListener) {
        synchronized (this) {
            // wait until a running cancel() has notified its listener
            while (this.cancelling) {
                try {
                    wait();
                } catch (InterruptedException unused) {
                }
            }
            // Setting the same listener again returns early, so that listener is not called a
            // second time.
            if (this.listener == onCancelListener) {
                return;
            }
            this.listener = onCancelListener;
            if (!this.cancelled || onCancelListener == null) {
                return;
            }
        }
        // Called after the lock is released, so other threads are not blocked while the listener
        // runs.
        onCancelListener.onCancel();
    }

    public final void cancel() {
        OnCancelListener onCancelListener;
        synchronized (this) {
            if (this.cancelled) {
                return;
            }
            this.cancelled = true;
            this.cancelling = true;
            onCancelListener = this.listener;
        }
        if (onCancelListener != null) {
            try {
                onCancelListener.onCancel();
            } catch (Throwable e) {
                // Clears the flag and wakes any waiters even when the listener throws, so
                // setListener() cannot wait forever.
                synchronized (this) {
                    this.cancelling = false;
                    notifyAll();
                }
                throw e;
            }
        }
        synchronized (this) {
            this.cancelling = false;
            notifyAll();
        }
    }
}
