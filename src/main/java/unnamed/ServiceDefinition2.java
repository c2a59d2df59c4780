/*
 * Koin single-definition lambda that builds the shared ConditionFactory.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class ServiceDefinition2 extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final ServiceDefinition2 instance = new ServiceDefinition2();

    public ServiceDefinition2() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object params) {
        Scope scope = (Scope) obj;
        ParametersHolder parametersDefinition = (ParametersHolder) params;
        // Both the scope and the parameters must be non-null, even though the body never uses
        // them. Each call returns a new ConditionFactory, and Koin's single definition keeps the
        // first one.
        Intrinsics.checkParameterIsNotNull(scope, "$this$single");
        Intrinsics.checkParameterIsNotNull(parametersDefinition, "it");
        return new ConditionFactory();
    }
}
