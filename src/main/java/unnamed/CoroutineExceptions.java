/*
 * Sends an uncaught coroutine exception to every CoroutineExceptionHandler found through
 * ServiceLoader, and then to the current thread's uncaught-exception handler. The handler list is
 * loaded once, when the class initializes, and reused by each call. A handler that throws does not
 * stop the loop: its error goes to the thread handler at once and the remaining handlers still
 * run.
 */
package unnamed;

import kotlin.ExceptionsKt;
import kotlin.sequences.SequencesKt;

import kotlin.coroutines.CoroutineContext;

import java.util.List;
import java.util.ServiceLoader;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptions {
    /**
     * Uses the handler interface's own class loader, and copies the results into a list so later
     * calls do not scan for providers again.
     */
    public static final List<CoroutineExceptionHandler> exceptionHandlers = SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator()));

    public static final void handleException(CoroutineContext scopedContext, Throwable exception) {
        for (CoroutineExceptionHandler handler : exceptionHandlers) {
            try {
                handler.handleException(scopedContext, exception);
            } catch (Throwable handlerError) {
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                // If the handler rethrew the original exception, it is passed on unchanged;
                // otherwise the handler's error is wrapped and the original is attached as
                // suppressed, so neither is lost.
                if (exception == handlerError) {
                    handlerError = exception;
                } else {
                    handlerError = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    ExceptionsKt.addSuppressed(handlerError, exception);
                }
                uncaughtExceptionHandler.uncaughtException(currentThread, handlerError);
            }
        }
        // After the handlers, the original exception also goes to the thread's handler, including
        // when no handlers were found.
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, exception);
    }
}
