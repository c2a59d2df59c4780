/*
 * Koin definition lambda with a Scope receiver and a ParametersHolder argument: it null-checks
 * both, ignores them, and returns AwarenessClientProxy.INSTANCE, so every resolution yields that
 * one shared object.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class EmptySingleDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final EmptySingleDefinition INSTANCE = new EmptySingleDefinition();

    public EmptySingleDefinition() {
        // Arity 2 matches the two parameters invoke takes.
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder definitionParameters = (ParametersHolder) obj2;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(definitionParameters, "it");
        return AwarenessClientProxy.INSTANCE;
    }
}
