/*
 * Hands a single result or error from the upstream source to a downstream observer on a given
 * scheduler. The upstream disposable is held as this object's own atomic value, and the object
 * gives itself downstream as the cancel handle. onSuccess or onError stores the outcome in a field
 * and schedules run, which delivers it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class ObserveOnObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, Runnable {
    private static final long serialVersionUID = 3528003840217436037L;
    public T value;
    public Throwable error;
    public final SingleObserver<? super T> downstream;
    public final Scheduler scheduler;

    public ObserveOnObserver(SingleObserver<? super T> downstream, Scheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public final void onSuccess(T t) {
        this.value = t;
        // replace swaps the upstream disposable for the scheduled task without disposing it. A
        // dispose after this point cancels the pending delivery.
        DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce refuses a second upstream or one arriving after dispose. In that case downstream
        // is not told.
        if (DisposableHelper.setOnce(this, disposable)) {
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onError(Throwable th) {
        this.error = th;
        DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public final void dispose() {

        DisposableHelper.dispose(this);
    }

    // Delivers the stored result or error downstream on the scheduler's thread.
    @Override
    public final void run() {
        Throwable th = this.error;
        // The error is checked first. With no error the stored value goes out, even if it is null.
        if (th != null) {
            this.downstream.onError(th);
        } else {
            this.downstream.onSuccess(this.value);
        }
    }
}
