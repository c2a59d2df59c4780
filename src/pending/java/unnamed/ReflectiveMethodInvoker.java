package unnamed;

import java.lang.reflect.Method;

public final class ReflectiveMethodInvoker extends to {
    public final Method method;

    public ReflectiveMethodInvoker(Method method) {
        super();
        this.method = method;
    }

    // Creates an instance through the wrapped static factory method.
    @Override
    public final <T> T y1(Class<T> type) throws Exception {
        to.U(type);
        // The receiver is null, so the method must be static. It is passed the requested type and
        // Object.class as its two arguments.
        return (T) this.method.invoke(null, type, Object.class);
    }
}
