/*
 * Runnable that, while holding the initializer's lock, completes the lock holder and counts down
 * the pending latch.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class CallbackRunner implements Runnable {

  public final Initializer initializer;

  public final LockHolder completion;

  public CallbackRunner(Initializer initializer, LockHolder lockHolder) {
    this.initializer = initializer;
    completion = lockHolder;
  }

  @Override public final void run() {
    Initializer initializer = this.initializer;
    synchronized (initializer.lock) {
      Pending disposePending = initializer.pending;
      // Without a pending entry, the run does nothing.
      if (disposePending != null) {
        completion.complete();
        ((CountDownLatch) ((LatchHolder) disposePending).latch).countDown();
      }
    }
  }
}
