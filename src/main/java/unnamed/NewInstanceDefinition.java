/*
 * Two-argument function object for a dependency-injection definition: given a scope and a
 * parameters holder, it checks both for null and builds a new searcher on each call. It keeps no
 * state, so the shared INSTANCE can be reused.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class NewInstanceDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final NewInstanceDefinition INSTANCE = new NewInstanceDefinition();

    public NewInstanceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object firstParameter) {
        Scope scope2 = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) firstParameter;
        KotlinIntrinsics.checkParameterIsNotNull(scope2, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(parameters, "it");
        return new AMapAdCodeInfoSearcher();
    }
}
