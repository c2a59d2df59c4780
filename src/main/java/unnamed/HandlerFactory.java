/*
 * Koin definition lambda that takes a Scope and a ParametersHolder and returns a new ValueHolder
 * on each call. Both arguments are checked non-null first and are otherwise unused.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class HandlerFactory extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final HandlerFactory INSTANCE = new HandlerFactory();

    public HandlerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope2 = (Scope) obj;
        ParametersHolder definitionParameters = (ParametersHolder) obj2;
        KotlinIntrinsics.checkParameterIsNotNull(scope2, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(definitionParameters, "it");
        return new ValueHolder();
    }
}
