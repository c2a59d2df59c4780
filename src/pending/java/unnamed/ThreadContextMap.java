/*
 * Per-thread map of context values: each thread sees only the AttributeHolder that threadLocal
 * keeps for it. The static block runs first and reads whether maps should be inheritable, and each
 * constructor uses that flag to choose a ThreadLocalFactory or a plain ThreadLocal. Equality
 * compares read-only views for the calling thread, so two instances are equal when that thread
 * holds equal contents in both, or nothing in both.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * A ContextMap implementation using a ThreadLocal.
 */
public final class ThreadContextMap implements ContextProvider5, ContextSnapshot {

    public static final ContextConfig config = new ContextConfig(1);
    public static volatile boolean inheritable;

    public final ThreadLocal<AttributeHolder> threadLocal;

    public ThreadContextMap() {

        // The flag is read at construction, so changing inheritable later affects only instances
        // created afterwards.
        if (inheritable) {
            threadLocal = new ThreadLocalFactory(this);
        } else {
            threadLocal = new ThreadLocal<>();
        }
    }

    @Override
    public Map<String, String> getImmutableMap() {
        final ParamsSource result = threadLocal.get();
        // Returns null rather than an empty map when this thread has stored nothing.
        return result == null ? null : Collections.unmodifiableMap(result.getParams());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        if (!(o instanceof ContextSnapshot)) {
            return false;
        }

        final ContextSnapshot that = (ContextSnapshot) o;

        return Objects.equals(this.getImmutableMap(), that.getImmutableMap());
    }

    @Override
    public int hashCode() {
        final AttributeHolder map = this.threadLocal.get();
        // A thread with nothing stored gives 31.
        return 31 + (map == null ? 0 : map.hashCode());
    }

    @Override
    public String toString() {
        final AttributeHolder map = this.threadLocal.get();
        // Prints "{}" for a thread with nothing stored.
        return map == null ? "{}" : map.toString();
    }

    static {
        ThreadContextMap.config.initialized = true;
        final ConfigLoader loader = ConfigLoader.INSTANCE;
        loader.setInt("log4j2.ThreadContext.initial.capacity", 16);
        // Defaults to false when the property is absent.
        ThreadContextMap.inheritable = loader.getBoolean("isThreadContextMapInheritable", false);
    }
}
