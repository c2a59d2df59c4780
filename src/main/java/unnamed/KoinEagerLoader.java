/*
 * Creates every eager singleton registered in its own Koin instance, and logs the elapsed time in
 * milliseconds when the logger is at debug level.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;

import org.koin.core.Koin;
import org.koin.core.logger.Level;

public final class KoinEagerLoader {
    public final Koin koin = new Koin();

    public boolean enabled = true;

    public final void createEagerInstances() throws WrappedMessageException {
        Koin koin = this.koin;
        koin.getLogger().debug("create eager instances ...");
        // The creation is only timed when debug logging is on.
        if (koin.getLogger().isAt(Level.DEBUG)) {
            long nanoTime = System.nanoTime();
            koin.getInstanceRegistry().createAllEagerInstances$koin_core();
            Unit unit = Unit.INSTANCE;
            long nanoTime1 = System.nanoTime();
            // Dividing nanoseconds by 1E06 gives milliseconds, e.g. 2,500,000 ns is logged as 2.5
            // ms; the Pair only carries the Unit result alongside the duration.
            double duration = ((Number) new Pair<>(unit, (nanoTime1 - nanoTime) / 1E06).getSecond()).doubleValue();
            koin.getLogger().info("eager instances created in " + duration + " ms");
        } else {
            koin.getInstanceRegistry().createAllEagerInstances$koin_core();
        }
    }
}
