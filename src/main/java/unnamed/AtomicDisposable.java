/*
 * Holds a value whose presence means "not disposed"; dispose() atomically clears it and runs it as
 * a Runnable at most once, so later calls do nothing.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicDisposable<T> extends AtomicReference<T> implements Disposable {
    private static final long serialVersionUID = 6537757548749041217L;

    public AtomicDisposable(T value) {
        super(value);
    }

    @Override
    public final void dispose() {
        T value;
        // The plain get() skips the atomic swap once disposed, and getAndSet lets only one
        // concurrent caller receive the non-null value to run.
        if (get() != null && (value = getAndSet(null)) != null) {
            ((Runnable) value).run();
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
