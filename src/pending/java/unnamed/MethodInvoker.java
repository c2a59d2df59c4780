/*
 * Creates instances by calling a stored static method with the requested type and a fixed int
 * argument, after checking the type is instantiable.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodInvoker extends SdkCommonUtil {
    public final int argument;
    public final Method method;

    public MethodInvoker(Method method, int mode) {
        this.method = method;
        this.argument = mode;
    }

    @Override // unnamed.SdkCommonUtil
    public final <T> T instantiate(Class<T> type) throws Exception {
        SdkCommonUtil.throwIfNotInstantiable(type);
        // The null receiver means method must be static.
        return (T) this.method.invoke(null, type, Integer.valueOf(this.argument));
    }
}
