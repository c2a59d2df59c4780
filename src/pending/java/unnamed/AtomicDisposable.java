package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicDisposable<T> extends AtomicReference<T> implements gz {
    private static final long serialVersionUID = 6537757548749041217L;

    public AtomicDisposable(T value) {
        super(value);
    }

    @Override
    public final void dispose() {
        T value;
        if (get() != null && (value = getAndSet(null)) != null) {
            ((Runnable) value).run();
        }
    }
}
