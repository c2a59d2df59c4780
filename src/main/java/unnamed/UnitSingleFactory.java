/*
 * Koin single definition lambda that checks its scope and parameters for null, then returns the
 * existing SceneInitManager.INSTANCE instead of building an object.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class UnitSingleFactory extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final UnitSingleFactory INSTANCE = new UnitSingleFactory();

    @Override
    public final Object invoke(Object scopeArg, Object paramsArg) {
        Scope scope = (Scope)scopeArg;
        ParametersHolder params = (ParametersHolder)paramsArg;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(params, "it");
        // Every resolution yields the same shared instance, and the parameters are ignored.
        return SceneInitManager.INSTANCE;
    }

    public UnitSingleFactory() {
        super(2);
    }
}
