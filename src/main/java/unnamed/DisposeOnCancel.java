/*
 * Adapts a coroutine cancel handler to a disposable handle. Whenever the handler fires, the
 * wrapped handle is disposed, whatever the cause.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.DisposableHandle;

public final class DisposeOnCancel implements CancelHandler {
    public final DisposableHandle disposable;

    /**
     * Untyped invoke form: the argument is cast to a cause but not used, and Unit is returned
     * after disposing.
     */
    public final Object invoke(Object obj) {
        Throwable cause = (Throwable) obj;
        this.disposable.dispose();
        return Unit.INSTANCE;
    }

    @Override
    public final void invoke(Throwable cause) {
        this.disposable.dispose();
    }

    @Override // java.lang.Object
    public final String toString() {
        return TextUtils2.newBuilder("DisposeOnCancel[").append(this.disposable).append(']').toString();
    }

    public DisposeOnCancel(DisposableHandle disposable) {
        this.disposable = disposable;
    }
}
