/*
 * A Koin factory definition that creates a new PushTokenNetworkService on every resolution. The
 * scope and the parameters are only checked for null. INSTANCE is a shared, stateless function
 * object of arity 2.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProviderFactory extends Lambda implements Function2 {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    public ProviderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder definitionArgs = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionArgs, "it");
        // Nothing is cached, so each injection gets its own instance.
        return new PushTokenNetworkService();
    }
}
