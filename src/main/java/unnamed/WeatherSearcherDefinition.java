/*
 * Koin definition function that returns a new WeatherInfoSearcher on each invocation. It receives
 * the scope and definition parameters as untyped arguments, checks that both are non-null, and
 * otherwise ignores them; the shared INSTANCE can be passed wherever such a two-argument factory
 * is expected.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import com.hihonor.sceneservice.core.domain.action.WeatherInfoSearcher;

public final class WeatherSearcherDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final WeatherSearcherDefinition INSTANCE = new WeatherSearcherDefinition();

    public WeatherSearcherDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder definitionParameters = (ParametersHolder) obj2;
        Intrinsics.checkParameterIsNotNull(scope, "$this$single");
        Intrinsics.checkParameterIsNotNull(definitionParameters, "it");
        return new WeatherInfoSearcher();
    }
}
