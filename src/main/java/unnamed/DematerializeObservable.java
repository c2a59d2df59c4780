/*
 * subscribeActual wraps each downstream observer in a DematerializeObserver that passes through
 * the subscription, the bodies of successful responses and completion. The first response whose
 * isSuccessful is false becomes an HttpException error and sets a terminated flag. After that flag
 * is set, later completion is dropped and later errors go to ErrorReporter instead of downstream,
 * so downstream sees at most one terminal event from this path.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Unwraps Response items. Successful values go downstream, and the first failed one ends the
 * stream as an error.
 */
public final class DematerializeObservable<T> extends AbstractObservable<T> {
    public final AbstractObservable<Response<T>> upstream;

    public DematerializeObservable(AbstractObservable<Response<T>> abstractObservable) {
        this.upstream = abstractObservable;
    }

    @Override // unnamed.AbstractObservable
    public final void subscribeActual(Observer<? super T> observer) {
        this.upstream.subscribe(new DematerializeObserver(observer));
    }

    public static final class DematerializeObserver<R> implements Observer {
        public final Observer<? super R> downstream;
        /**
         * Set once an unsuccessful response has ended the stream; it is a plain field, so
         * callbacks must arrive serially as the Observer contract requires.
         */
        public boolean terminated;

        public DematerializeObserver(Observer<? super R> observer) {
            this.downstream = observer;
        }

        @Override // io.reactivex.rxjava3.core.Observer
        public final void onComplete() {
            // Drops completion that upstream sends after an HTTP error already ended the stream.
            if (!this.terminated) {
                this.downstream.onComplete();
            }
        }

        @Override // io.reactivex.rxjava3.core.Observer
        public final void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override // io.reactivex.rxjava3.core.Observer
        public final void onError(Throwable th) {
            // An error after termination cannot go downstream a second time, so it is wrapped in
            // an AssertionError and handed to ErrorReporter.
            if (!this.terminated) {
                this.downstream.onError(th);
                return;
            }
            AssertionError assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
            assertionError.initCause(th);
            ErrorReporter.reportError(assertionError);
        }

        @Override // io.reactivex.rxjava3.core.Observer
        public final void onNext(Object obj) {
            Response response = (Response) obj;
            if (response.isSuccessful()) {
                this.downstream.onNext((R) response.body());
                return;
            }
            // The flag is set before calling downstream so any completion or error that upstream
            // still sends is swallowed.
            this.terminated = true;
            HttpException responseException = new HttpException(response);
            try {
                this.downstream.onError(responseException);
            } catch (Throwable th) {
                KotlinIntrinsics.throwIfFatal(th);
                ErrorReporter.reportError(new CompositeException(responseException, th));
            }
        }
    }
}
