/*
 * Koin factory definition lambda that checks its scope and parameters for null on each invocation
 * and returns a new ExecutionService.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class ProviderFactory2 extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final ProviderFactory2 INSTANCE = new ProviderFactory2();

    @Override
    public final Object invoke(Object scopeArg, Object paramsArg) {
        Scope scope = (Scope)scopeArg;
        ParametersHolder params = (ParametersHolder)paramsArg;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$factory");
        KotlinIntrinsics.checkParameterIsNotNull(params, "it");
        // A fresh instance on every call; the parameters are not used.
        return new ExecutionService();
    }

    public ProviderFactory2() {
        // Arity 2 matches the scope and parameters arguments taken by invoke.
        super(2);
    }
}
