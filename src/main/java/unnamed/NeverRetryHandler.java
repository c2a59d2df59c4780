/*
 * Job whose childCancelled returns false, so a failing child does not cancel this job.
 */
package unnamed;

public final class NeverRetryHandler extends kotlinx.coroutines.JobImpl {
    public NeverRetryHandler(kotlinx.coroutines.Job coroutineJob) {
        super(coroutineJob);
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }
}
