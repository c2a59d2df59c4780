/*
 * Gson ObjectConstructor that builds each object by invoking a stored no-argument Constructor
 * through reflection, turning the checked reflection failures into unchecked exceptions.
 */
package unnamed;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.reflect.ReflectionHelper;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class NoArgConstructorSupplier implements ObjectConstructor<Object> {
    public final Constructor constructor;

    public NoArgConstructorSupplier(Constructor constructor) {
        this.constructor = constructor;
    }

    @Override
    public final Object construct() {
        try {
            return this.constructor.newInstance(new Object[0]);
        } catch (InstantiationException e) {
            throw new RuntimeException(TextUtils2.newBuilder("Failed to invoke ").append(this.constructor).append(" with no args").toString(), e);
        } catch (InvocationTargetException e2) {
            // The cause is the exception thrown inside the constructor itself rather than the
            // InvocationTargetException wrapper, so the stack trace shows the real failure.
            throw new RuntimeException(TextUtils2.newBuilder("Failed to invoke ").append(this.constructor).append(" with no args").toString(), e2.getTargetException());
        } catch (IllegalAccessException e3) {
            throw ReflectionHelper.createExceptionForUnexpectedIllegalAccess(e3);
        }
    }
}
