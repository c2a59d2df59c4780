/*
 * Runnable that waits up to 4000 ms for the manager's connection latch and reports a connect
 * timeout to BaseAidlClientManager when the wait fails.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ServiceStartTask implements Runnable {
    public final BaseAidlClientManager manager;

    public ServiceStartTask(BaseAidlClientManager baseAidlClientManager) {
        this.manager = baseAidlClientManager;
    }

    @Override
    public final void run() {
        boolean z;
        try {
            z = this.manager.connectedLatch.await(4000, TimeUnit.MILLISECONDS);
            CommonUtils.logInfo("BaseAIDLClientManager", "startService await", true);
        } catch (InterruptedException unused) {
            CommonUtils.logInfo("BaseAIDLClientManager", "serviceStartDownLatch InterruptedException", true);
            // An interrupt counts as a failed wait, so it also leads to onConnectTimeout.
            z = false;
        }
        if (!z) {
            BaseAidlClientManager.onConnectTimeout(this.manager);
        }
    }
}
