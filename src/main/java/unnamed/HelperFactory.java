/*
 * A Koin definition factory that checks that the scope and parameters are non-null and then
 * returns a new SceneNetworkService on every call; INSTANCE is the shared copy.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class HelperFactory extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final HelperFactory INSTANCE = new HelperFactory();

    public HelperFactory() {
        super(2);
    }

    @Override
    public final Object invoke(final Object scope2, final Object definitionParameters) {
        final Scope scope = (Scope) scope2;
        final ParametersHolder params = (ParametersHolder) definitionParameters;
        // A null argument throws here, before anything is built.
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(params, "it");
        return new SceneNetworkService();
    }
}
