/*
 * Provides a two-argument factory that ignores both arguments and creates a new ServiceImpl on
 * every call.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ServiceDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
    /**
     * One shared instance serves every caller.
     */
    public static final ServiceDefinition INSTANCE = new ServiceDefinition();

    public ServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parametersHolder) {
        return new ServiceImpl();
    }
}
