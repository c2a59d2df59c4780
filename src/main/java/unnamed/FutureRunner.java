/*
 * Runs a wrapped Runnable as a Callable that returns null on success and records the running
 * thread while it works. On success and on failure alike, the state is set to FINISHED and the
 * runner is cleared before returning or rethrowing.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class FutureRunner extends FutureDisposable implements Callable<Object> {
    private static final long serialVersionUID = 1811839108042568751L;

    public FutureRunner(Runnable runnable) {
        super(runnable);
    }

    @Override
    public Object call() throws Exception {
        try {
            runner = Thread.currentThread();
            try {
                runnable.run();
            } catch (Throwable th) {
                try {
                    lazySet(FINISHED);
                    runner = null;
                    // Rethrowing here lands in the catch below, so a failure from the runnable is
                    // reported to ErrorReporter and then propagated.
                    throw th;
                } catch (Throwable e2) {
                    ErrorReporter.reportError(e2);
                    throw e2;
                }
            }
            try {
                lazySet(FINISHED);
                runner = null;
                return null;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                throw e;
            }
        } catch (Throwable th2) {
            throw throwUnchecked(th2);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
