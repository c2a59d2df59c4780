package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Catches uncaught coroutine failures and only logs them. The exception is not rethrown.
 */
public final class CoroutineErrorLogger extends c0 implements CoroutineExceptionHandler {
    public CoroutineErrorLogger() {
        super(CoroutineExceptionHandler.a.a);
    }

    @Override
    public final void handleException(mt context, Throwable exception) {
        // Both arguments are passed to tu0.h first, and only the exception is logged.
        tu0.h(context, "context");
        tu0.h(exception, "exception");
        SceneLog.logError("CoroutinesExtend", "handleException: throw " + exception);
    }
}
