/*
 * Observer that, when run, subscribes itself to its source and relays every onNext, onError and
 * onComplete straight to the downstream observer. The AtomicReference value it extends holds the
 * upstream Disposable, set once by onSubscribe. dispose clears both that and the separate task
 * reference, while isDisposed looks only at the upstream one.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable, Runnable {
    private static final long serialVersionUID = 7000911171163930287L;
    public final Observer<? super T> downstream;
    public final DisposableRef task;
    public final ObservableSource<T> source;

    public SubscribeOnObserver(Observer<? super T> downstream, ObservableSource<T> source) {
        this.downstream = downstream;
        this.source = source;
        this.task = new DisposableRef();
    }

    @Override
    public final void onNext(T t) {
        this.downstream.onNext(t);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce keeps only the first Disposable; a later one is disposed instead of replacing
        // it.
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
        DisposableRef disposableRef = this.task;
        Objects.requireNonNull(disposableRef);
        DisposableHelper.dispose(disposableRef);
    }

    @Override
    public final void run() {
        // The subscription happens on whichever thread calls run.
        this.source.subscribe(this);
    }
}
