/*
 * Creates instances by calling a stored reflective Method on a fixed receiver, with the requested
 * Class as its only argument, after throwIfNotInstantiable has checked that class.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectiveInvoker extends SdkCommonUtil {
    public final Method method;
    public final Object receiver;

    public ReflectiveInvoker(Method method, Object receiver) {
        this.method = method;
        this.receiver = receiver;
    }

    @Override
    public final <T> T instantiate(Class<T> clazz) throws Exception {
        throwIfNotInstantiable(clazz);
        // Method.invoke wraps anything the target throws in InvocationTargetException, which
        // leaves through the throws Exception clause; for a static method the receiver is ignored.
        Object result = method.invoke(receiver, clazz);
        return (T) result;
    }
}
