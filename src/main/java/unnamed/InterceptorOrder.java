package unnamed;

import java.util.function.ToIntFunction;

/**
 * The order of an "IInterceptorSupplier" service. No supplier states one, so all get 0 and the
 * (stable) sort keeps the registration order.
 */
public final class InterceptorOrder {
    public static final ToIntFunction<Object> ORDER = supplier -> 0;

    private InterceptorOrder() {
    }
}
