/*
 * Adapts a pair of consumer callbacks to a SingleObserver that can also be disposed. The upstream
 * Disposable lives in this AtomicReference. onSuccess or onError marks it disposed and then runs
 * the matching consumer. A failure thrown by a consumer is reported through ErrorReporter instead
 * of being rethrown.
 */
package unnamed;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
    private static final long serialVersionUID = -7012088219455310787L;
    public final ThrowingConsumer2<? super T> successConsumer;
    public final ThrowingConsumer2<? super Throwable> errorConsumer;

    public CallbackObserver(ThrowingConsumer2<? super T> throwingConsumer, ThrowingConsumer2<? super Throwable> throwingConsumer2) {
        this.successConsumer = throwingConsumer;
        this.errorConsumer = throwingConsumer2;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onError(Throwable th) {
        // Setting DISPOSED before the consumer runs makes isDisposed report true from inside the
        // callback. If the error consumer itself throws, that failure is joined with the original
        // error in one CompositeException.
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.errorConsumer.accept(th);
        } catch (Throwable th2) {
            KotlinIntrinsics.throwIfFatal(th2);
            ErrorReporter.reportError(new CompositeException(th, th2));
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce keeps only the first upstream Disposable. One arriving later, or after dispose,
        // is disposed instead of stored.
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public final void onSuccess(T t) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.successConsumer.accept(t);
        } catch (Throwable th) {
            KotlinIntrinsics.throwIfFatal(th);
            ErrorReporter.reportError(th);
        }
    }
}
