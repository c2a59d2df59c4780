package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards onNext and onError unchanged to downstream; its own reference value and task are the
 * two handles that dispose releases.
 */
public final class SubscribeOnObserver<T> extends AtomicReference<gz> implements ResultObserver<T>, gz, Runnable {
    private static final long serialVersionUID = 7000911171163930287L;
    public final ResultObserver<? super T> downstream;
    public final DisposableRef task;
    public final k62 source;

    public SubscribeOnObserver(ResultObserver<? super T> downstream, k62 source) {
        this.downstream = downstream;
        this.source = source;
        this.task = new DisposableRef();
    }

    @Override
    public final void onNext(T t) {
        this.downstream.onNext(t);
    }

    @Override
    public final void onSubscribe(gz disposable) {
        jz.setOnce(this, disposable);
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public final void dispose() {
        jz.dispose(this);
        DisposableRef disposableRef = this.task;
        // task is always created in the constructor, so this check cannot fail.
        Objects.requireNonNull(disposableRef);
        jz.dispose(disposableRef);
    }

    @Override
    public final void run() {
        this.source.a(this);
    }
}
