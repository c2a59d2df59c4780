/*
 * Wraps a Throwable handler as a coroutine cancel handler. An atomic compare-and-set from 0 to 1
 * on _invoked decides which call runs the handler, so that concurrent cancellations cannot both
 * reach it.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.CancelHandler;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// Calls the handler at most once.
public final class InvokeOnCancel implements CancelHandler {
    public final Transformer<Throwable, Unit> handler;
    private volatile int _invoked = 0;

    public InvokeOnCancel(Transformer<? super Throwable, Unit> handler) {
        this.handler = (Transformer<java.lang.Throwable, Unit>) handler;
    }

    public static final AtomicIntegerFieldUpdater invokedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(InvokeOnCancel.class, "_invoked");

    /**
     * Untyped entry point: it casts the argument to Throwable, delegates to the typed overload,
     * and returns Unit.
     */
    public final Object invoke(Object cause) {
        invoke((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public final void invoke(Throwable cause) {
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            handler.apply(cause);
        }
    }

}
