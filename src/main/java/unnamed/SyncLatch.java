/*
 * Wraps a CountDownLatch; a negative constructor count throws IllegalArgumentException.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * 持有用于同步等待的计数锁存器
 */
public final class SyncLatch {
    public final CountDownLatch latch;

    public SyncLatch(int i) {
        this.latch = new CountDownLatch(i);
    }
}
