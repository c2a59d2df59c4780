/*
 * Tracks a Future in an atomic reference so that it can be cancelled through the Disposable
 * interface. Two shared FutureTask sentinels mark the end states: FINISHED means the work is done
 * and DISPOSED means it was cancelled. replaceFuture installs the real Future with a
 * compare-and-set loop and cancels it at once if disposal came first. dispose swaps in DISPOSED
 * and cancels whatever Future was stored. Neither path interrupts when the calling thread is the
 * recorded runner, which keeps the task from interrupting itself.
 */
package unnamed;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class for Disposable implementations over Future instances.
 */

public abstract  class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {

    private static final long serialVersionUID = 1811839108042568751L;

    public final Runnable runnable;
    public final boolean interruptOnCancel;
    public Thread runner;
    public FutureDisposable(Runnable runnable) {
        this.runnable = runnable;
        this.interruptOnCancel = true;
    }

    @Override
    public final void dispose() {
        Future<?> f = get();
        if (f != FINISHED && f != DISPOSED) {
            // A null current value means no Future has been stored yet; the state still becomes
            // DISPOSED, so a later replaceFuture cancels the incoming Future instead of storing
            // it.
            if (compareAndSet(f, DISPOSED) && f != null) {
                f.cancel(runner != Thread.currentThread() && interruptOnCancel);
            }
        }
    }

    /**
     * These sentinels are only compared by identity and never run; an empty runnable gives each
     * one a distinct instance.
     */
    public static final FutureTask<Void> FINISHED;
    public static final FutureTask<Void> DISPOSED;

    static {
        FINISHED =new FutureTask<>(Functions.EMPTY_RUNNABLE,null);
        DISPOSED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
    }

    /**
     * Stores the given Future unless already finished; cancels it if already disposed.
     */
    public final void replaceFuture(Future<?>  f) {
        // The loop retries only when another thread changed the reference between get and
        // compareAndSet.
        for (; ; ) {
            Future<?> a = get();
            if (a == FINISHED) {
                return;
            }
            if (a == DISPOSED) {
                f.cancel(runner != Thread.currentThread() && interruptOnCancel);
                return;
            }
            if (compareAndSet(a, f)) {
                return;
            }
        }
    }
    @Override
    public final String toString() {
        Future<?> f = get();
        String s;
        if (f == FINISHED) {
            s = "Finished";
        } else if (f == DISPOSED) {
            s = "Disposed";
        } else if (runner != null) {
            s="Running on "+runner;
        } else {
            s = "Waiting";
        }

        return getClass().getSimpleName() + "[" + s + "]";
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == FINISHED || f == DISPOSED;
    }
}
