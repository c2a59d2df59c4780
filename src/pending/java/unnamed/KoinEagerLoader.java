package unnamed;

import kotlin.Unit;

import org.koin.core.Koin;

public final class KoinEagerLoader {
    public final Koin koin = new Koin();

    public boolean enabled = true;

    public final void createEagerInstances() throws WrappedMessageException {
        Koin koin = this.koin;
        koin.logger.debug("create eager instances ...");
        // The creation is only timed when debug logging is on.
        if (koin.logger.isAt(Level.DEBUG)) {
            long nanoTime = System.nanoTime();
            koin.instanceRegistry.createAllEagerInstances();
            Unit unit = Unit.INSTANCE;
            long nanoTime1 = System.nanoTime();
            // Converts nanoseconds to milliseconds, for example 2,500,000 ns gives 2.5 ms.
            double duration = ((Number) new Pair<>(unit, (nanoTime1 - nanoTime) / 1E06).second).doubleValue();
            koin.logger.info("eager instances created in " + duration + " ms");
        } else {
            koin.instanceRegistry.createAllEagerInstances();
        }
    }
}
