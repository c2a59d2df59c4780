/*
 * A job node that, when invoked with a cancellation cause, passes the job returned by getJob() to
 * the TaskHandler. cancel forwards its cause to that job's cancelImpl, and getParent returns the
 * same job.
 */
package unnamed;

import kotlin.Unit;

public final class JobCancellationHandler extends JobNode implements Job {
    public final TaskHandler continuation;

    public JobCancellationHandler(TaskHandler continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean cancel(Throwable cause) {
        return getJob().cancelImpl(cause);
    }

    @Override
    public final CoroutineJob getParent() {
        return getJob();
    }

    @Override
    public final Object invoke(Object arg1) {
        // The argument is cast to Throwable, so it must be a Throwable or null. onCancelled
        // ignores it and hands only the job to continuation.handle.
        this.onCancelled((Throwable) arg1);
        return Unit.INSTANCE;
    }

    @Override
    public final void onCancelled(Throwable arg1) {
        this.continuation.handle(getJob());
    }
}
