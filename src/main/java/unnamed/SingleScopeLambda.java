/*
 * A stateless two-argument Koin definition lambda shared through INSTANCE. It checks that its
 * scope and parameters are non-null and always returns the PowerKitManager2 singleton, so every
 * resolution yields the same object.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class SingleScopeLambda extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final SingleScopeLambda INSTANCE = new SingleScopeLambda();

    @Override
    public final Object invoke(Object receiver, Object params) {
        Scope scope = (Scope) receiver;
        ParametersHolder definitionParameters = (ParametersHolder) params;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(definitionParameters, "it");
        return PowerKitManager2.INSTANCE;
    }

    public SingleScopeLambda() {
        // Arity 2 matches the Function2 interface.
        super(2);
    }
}
