/*
 * Base for nodes that attach to a JobSupport and can remove themselves from it. dispose reads the
 * job's state. When that state is this very node, it swaps the state for the EmptyState value by
 * compare-and-set, rereading whenever the swap loses a race. It stops once the state holds
 * anything else. getJob requires the job field to have been set first.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class JobNode extends JobBase implements ChildHandle, ConfigSource3 {
    /**
     * Job this node is attached to.
     */
    public JobSupport job;

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + SecurityUtils.identityHex(this) +
                "[job@" + SecurityUtils.identityHex(getJob()) + ']';
    }

    @Override
    public final AlwaysTrueResult getConfig() {
        return null;
    }

    /**
     * Throws through KotlinIntrinsics when job has not been assigned yet.
     */
    public final JobSupport getJob() {
        JobSupport jobSupport = job;
        if (jobSupport != null) {
            return jobSupport;
        }
        KotlinIntrinsics.throwUninitializedProperty("job");
        throw null;
    }

    @Override
    public final void dispose() {
        JobSupport jobSupport = getJob();
        while (true) {
            Object state = jobSupport.getState();
            if (!(state instanceof JobNode)) {
                // When the state is not a node but exposes a non-null config through
                // ConfigSource3, this node's detach is called instead.
                if ((state instanceof ConfigSource3) && ((ConfigSource3) state).getConfig() != null) {
                    detach();
                }
                return;
            }
            if (state != this) {
                return;
            }
            AtomicReferenceFieldUpdater stateUpdater = JobSupport.STATE_UPDATER;
            EmptyState empty = AppConfigUtils.trueFlag;
            boolean success;
            while (true) {
                if (stateUpdater.compareAndSet(jobSupport, state, empty)) {
                    success = true;
                    break;
                } else if (stateUpdater.get(jobSupport) != state) {
                    success = false;
                    break;
                }
            }
            if (success) {
                return;
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
