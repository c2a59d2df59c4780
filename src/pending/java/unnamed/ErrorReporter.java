package unnamed;

public final class ErrorReporter {
    public static void reportError(Throwable th) {
        if (th == null) {
            // A null error is replaced by a new exception so the handler always receives one.
            th = ExceptionUtils.create("onError called with a null Throwable.");
        } else if (!(th instanceof RuntimeWrapperException) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof CompositeErrorException)) {
            th = new UndeliveredErrorException(th);
        }
        th.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }
}
