/*
 * Settles one value per instance: the first proposal installed into _consensus by compare-and-set
 * wins, and every transform, concurrent or later, returns that value. propose may run on several
 * threads at once, but losing proposals are discarded; onDecided runs on every call with the input
 * and the settled value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class Consensus<T> extends AbstractTransformer {
    public static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Consensus.class, Object.class, "_consensus");
    private volatile Object _consensus = NetworkUtils.NO_DECISION;

    @Override // unnamed.AbstractTransformer
    public final Object transform(Object obj) {
        Object decided;
        Object consensus = this._consensus;
        if (consensus == NetworkUtils.NO_DECISION) {
            Object proposal = propose((T) obj);
            // Re-read after propose, since another thread may have settled the value while it ran.
            consensus = this._consensus;
            if (consensus == NetworkUtils.NO_DECISION) {
                AtomicReferenceFieldUpdater updater = CONSENSUS_UPDATER;
                while (true) {
                    if (updater.compareAndSet(this, NetworkUtils.NO_DECISION, proposal)) {
                        decided = 1;
                        break;
                    } else if (updater.get(this) != NetworkUtils.NO_DECISION) {
                        decided = null;
                        break;
                    }
                }
                // A lost race returns the winner's value, not this thread's proposal.
                consensus = decided != null ? proposal : this._consensus;
            }
        }
        onDecided((T) obj, consensus);
        return consensus;
    }

    public abstract void onDecided(T t, Object obj);

    public abstract Object propose(T t);
}
