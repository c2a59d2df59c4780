/*
 * Coroutine exception handler that writes uncaught coroutine failures to the error log under the
 * CoroutinesExtend tag and does not rethrow them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public CoroutineErrorLogger() {
        // Registering under the standard handler key lets a coroutine context find this element as
        // its exception handler.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        // Both arguments are null-checked first, and only the exception is logged.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // The message uses the throwable's toString, so the class and message are logged but the
        // stack trace is not.
        SceneLog.logError("CoroutinesExtend", "handleException: throw " + exception);
    }
}
