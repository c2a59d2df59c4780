package unnamed;

import java.util.concurrent.Callable;

/**
 * Shared stateless Callable that yields the main-thread scheduler from MainSchedulers.Holder.
 */
public final class ResultCallable implements Callable {

    public static final ResultCallable INSTANCE = new ResultCallable();

    @Override // java.util.concurrent.Callable
    public final TaskScheduler call() {
        // reading the field makes MainSchedulers initialize before its holder is used
        TaskScheduler mainThread = MainSchedulers.mainThread;
        return MainSchedulers.Holder.mainScheduler;
    }
}
