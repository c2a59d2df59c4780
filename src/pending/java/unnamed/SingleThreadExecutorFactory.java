package unnamed;

import java.util.concurrent.Executors;

/**
 * Each call creates a new single-thread executor, so the caller must keep the result to reuse one
 * thread.
 */
public final class SingleThreadExecutorFactory extends b41 implements zc0 {
    public static final SingleThreadExecutorFactory INSTANCE = new SingleThreadExecutorFactory();

    public SingleThreadExecutorFactory() {
        super(0);
    }

    @Override // unnamed.zc0
    public final Object c() {
        return Executors.newSingleThreadExecutor();
    }
}
