/*
 * Declares a coroutine job as a CoroutineContext element that can be started, cancelled, asked for
 * its children and its cancellation cause, linked to a child handler, and watched through
 * completion callbacks given as a Transformer. A context finds the job under Key.INSTANCE.
 * DefaultImpls supplies the default-argument forms: it fills the omitted flags of
 * invokeOnCompletion from a bit mask, and for cancel it casts the job to JobSupport.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobSupport;

import java.util.concurrent.CancellationException;

/**
 * A job element stored in a CoroutineContext. It is looked up through Key.
 */
public interface CoroutineJob extends CoroutineContext.Element {
    /**
     * Always 0, since initialValue returns a constant.
     */
    int INITIAL_VALUE = initialValue();

    static int initialValue() {
        return 0;
    }

    DisposableHandle invokeOnCompletion(Transformer<? super Throwable, Unit> transformer);

    void cancel(CancellationException cause);

    boolean isActive();

    DisposableHandle invokeOnCompletion(boolean z, boolean z2, Transformer<? super Throwable, Unit> transformer);

    IterableSource<CoroutineJob> getChildren();

    CancellationException getCancellationException();

    boolean start();

    ChildHandle attachChild(TaskHandler taskHandler);

    final class Key implements CoroutineContext.Key<CoroutineJob> {
        public static final CoroutineJob.Key INSTANCE = new CoroutineJob.Key();
    }

    final class DefaultImpls {
        /**
         * The job must be a JobSupport or the cast throws ClassCastException; it is cancelled with
         * a null cause, and cause, i and obj go unused.
         */
        public static void cancel$default(CoroutineJob coroutineJob, CancellationException cause, int i, Object obj) {
            ((JobSupport) coroutineJob).cancel(null);
        }

        public static DisposableHandle invokeOnCompletion$default(CoroutineJob coroutineJob, boolean z, boolean z2, Transformer transformer, int i, Object obj) {
            // Bit 1 of i marks z as omitted and puts false in its place, and bit 2 does the same
            // for z2 with true; e.g. i = 3 gives (false, true), i = 2 gives (z, true).
            return coroutineJob.invokeOnCompletion((i & 1) != 0 ? false : z, (i & 2) != 0 ? true : z2, transformer);
        }
    }
}
