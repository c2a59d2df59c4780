/*
 * Under holder.monitor, counts down the latch in holder.latchHolder, if there is one, only after
 * briefly taking lock.lock, so the count-down never happens while another thread holds that lock.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class LatchReleaser implements Runnable {
    public final LatchHolder2 holder;
    public final LockHolder lock;

    public LatchReleaser(LatchHolder2 holder, LockHolder lock) {
        this.holder = holder;
        this.lock = lock;
    }

    @Override
    public final void run() {
        synchronized (holder.monitor) {
            LatchHolder holderLatch = holder.latchHolder;
            // Without a latchHolder, run does nothing.
            if (holderLatch != null) {
                // waits until the lock is free
                synchronized (lock.lock) {

                }

                ((CountDownLatch) holderLatch.latch).countDown();
            }

        }
    }
}
