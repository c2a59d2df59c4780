/*
 * Gives observable sources one subscribe entry point that checks the observer, runs the subclass's
 * subscribeActual and normalises what it throws.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;

import java.util.Objects;

public abstract class AbstractObservable<T> implements ObservableSource<T> {
    public abstract void subscribeActual(Observer<? super T> observer);

    @Override
    public final void subscribe(Observer<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable throwable) {
            // throwIfFatal sees the throwable first; whatever gets past it is reported, then
            // rethrown as the cause of a NullPointerException.
            KotlinIntrinsics.throwIfFatal(throwable);
            ErrorReporter.reportError(throwable);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(throwable);
            throw npe;
        }
    }
}
