/*
 * Koin definition lambda that builds a new PushMessageDispatcher on every call. The scope and
 * parameters are only cast, which throws ClassCastException if other types arrive. The stateless
 * INSTANCE is shared.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class PrFactory extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final PrFactory INSTANCE;

    static {
        PrFactory instance = new PrFactory();
        INSTANCE = instance;
    }

    public PrFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Scope scope = (Scope) p0;
        ParametersHolder params = (ParametersHolder) p1;
        return new PushMessageDispatcher();
    }
}
