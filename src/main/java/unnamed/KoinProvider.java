/*
 * Lets implementers supply a Koin container, with a helper that returns the global one or throws
 * IllegalStateException when none has started.
 */
package unnamed;

import org.koin.core.Koin;

public interface KoinProvider {
    Koin getKoin();

    final class GlobalKoinHolder {
        public static Koin getGlobalKoin() {
            Koin koin = org.koin.core.context.GlobalContext.INSTANCE.getOrNull();
            if (koin != null) {
                return koin;
            }
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
    }
}
