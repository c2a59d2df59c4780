/*
 * Serves a lock-free list head as its own ConfigSource3: getConfig returns this same instance and
 * isEnabled reports true unconditionally.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListHead;

public final class AlwaysTrueResult extends LockFreeLinkedListHead implements ConfigSource3 {
    @Override // unnamed.ConfigSource3
    public final AlwaysTrueResult getConfig() {
        return this;
    }

    @Override // unnamed.ConfigSource3
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
