package unnamed;

import java.util.function.Predicate;

import okhttp3.Interceptor;

/**
 * Keeps the "IInterceptorSupplier" services that are OkHttp interceptors (for the client of key).
 */
public final class InterceptorFilter implements Predicate<Object> {
    public final RequestKey key;
    public final int kind;

    public InterceptorFilter(RequestKey key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public boolean test(Object supplier) {
        return supplier instanceof Interceptor;
    }
}
