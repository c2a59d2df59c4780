/*
 * Waits up to three seconds on the thread that runs it for a login latch. If the latch is not
 * released in time, or the wait is interrupted before a timeout is recorded, it sets the shared
 * timedOut flag and calls the listener's timeout. When the context is an Activity, that call runs
 * on its UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LoginTimeoutTask implements Runnable {
    public final TimeoutListener callback;
    public final Context context;
    public final CountDownLatch latch;
    public final int timeoutSeconds;
    public final AtomicBoolean timedOut;

    public LoginTimeoutTask(CountDownLatch countDownLatch, AtomicBoolean atomicBoolean, TimeoutListener timeoutListener, Context context) {
        this.latch = countDownLatch;
        // Fixed at three seconds; the constructor takes no timeout argument.
        this.timeoutSeconds = 3;
        this.timedOut = atomicBoolean;
        this.callback = timeoutListener;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            // Returns false when the three seconds pass before the count reaches zero.
            boolean completed = this.latch.await((long) this.timeoutSeconds, TimeUnit.SECONDS);
            SecurityUtils.logIfEnabled("SDKAccountManager", "isLogin await", true);
            if (!completed) {
                // The shared flag is set before the listener is notified, so other readers see the
                // timeout first.
                this.timedOut.set(true);
                if (this.callback != null) {
                    Context currentContext = this.context;
                    if (currentContext instanceof Activity) {
                        ((Activity) currentContext).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                LoginTimeoutTask.this.callback.timeout();
                            }
                        });
                        // Returns right after posting; the listener runs later on the UI thread.
                        return;
                    }
                    // Without an Activity, the listener runs on this waiting thread.
                    this.callback.timeout();
                }
            }
        } catch (InterruptedException e) {
            SecurityUtils.logIfEnabled("SDKAccountManager", "isLogin InterruptedException", true);
            // Checking the flag keeps an interrupt from firing a second timeout once one has
            // already been recorded.
            if (!this.timedOut.get()) {
                this.timedOut.set(true);
                if (this.callback != null) {
                    Context currentContext = this.context;
                    if (currentContext instanceof Activity) {
                        ((Activity) currentContext).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                LoginTimeoutTask.this.callback.timeout();
                            }
                        });
                        return;
                    }
                    this.callback.timeout();
                }
            }
        }
    }
}
