/*
 * Holds three reflected methods, named checker, getter and setter, fixed at construction. Any of
 * them may be null, because the constructor does not check them.
 */
package unnamed;

import java.lang.reflect.Method;

public final class PropertyMethods {
    public final Method checker;
    public final Method getter;
    public final Method setter;

    public PropertyMethods(Method checker, Method getter, Method setter) {
        this.checker = checker;
        this.getter = getter;
        this.setter = setter;
    }
}
