/*
 * Supplies a stateless two-argument factory whose calls each build a new DefaultInstance.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DefaultInstanceFactory extends Lambda<Object> implements Function2<Object, Object, Object> {
    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    public static final DefaultInstanceFactory INSTANCE = new DefaultInstanceFactory();

    public DefaultInstanceFactory() {
        // Arity 2 matches Function2's two inputs.
        super(2);
    }

    /**
     * Both arguments are ignored; every call returns a new DefaultInstance.
     */
    @Override
    public final Object invoke(Object scope, Object parameters) {
        return new DefaultInstance();
    }
}
