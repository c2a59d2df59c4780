/*
 * Calls a method on the held target through reflection. It scans the methods of every interface
 * the target's class implements directly and picks ones carrying MethodKey. For a match it builds
 * one argument per generic parameter type and returns the first successful invoke result. Without
 * a target or a successful call it returns null. release forwards to the target only when it is
 * Releasable.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public final class AnnotatedMethodInvoker<T> extends TargetHolder<T> {
    public AnnotatedMethodInvoker(T t) {
        super(t);
    }

    @Override
    public void clearResources() {
    }

    @Override
    public Object invokeAnnotatedMethod() {
        // No target means nothing to scan.
        if (this.target == null) {
            return null;
        }
        // getInterfaces lists only interfaces declared directly on the target's class, not on its
        // superclasses.
        for (Class<?> cls : this.target.getClass().getInterfaces()) {
            for (Method method : cls.getMethods()) {
                MethodKey annotation = method.getAnnotation(MethodKey.class);
                if (annotation != null && annotation.value().equals(null)) {
                    try {
                        Type[] genericParameterTypes = method.getGenericParameterTypes();
                        Object[] objArr = null;
                        if (genericParameterTypes.length > 0) {
                            objArr = new Object[genericParameterTypes.length];
                            for (int i = 0; i < genericParameterTypes.length; i++) {
                                objArr[i] = ((BundleValue) null).parseAs(genericParameterTypes[i]);
                            }
                        }
                        // With no parameters the argument array stays null, and Method.invoke
                        // treats that as zero arguments.
                        return method.invoke(this.target, objArr);
                    } catch (IllegalAccessException | InvocationTargetException ignored) {
                        // Falls through to the next annotated method.
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void release() {
        if (this.target != null && (this.target instanceof Releasable)) {
            ((Releasable) this.target).release();
        }
    }
}
