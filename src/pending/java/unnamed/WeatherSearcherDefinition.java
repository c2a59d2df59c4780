package unnamed;

import com.hihonor.sceneservice.core.domain.action.WeatherInfoSearcher;

/**
 * Definition lambda that ignores its scope and parameters and returns a new WeatherInfoSearcher
 * each time it is invoked.
 */
public final class WeatherSearcherDefinition extends LambdaImpl implements Function2 {
    public static final WeatherSearcherDefinition INSTANCE = new WeatherSearcherDefinition();

    public WeatherSearcherDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkParameterIsNotNull(scope, "$this$single");
        Intrinsics.checkParameterIsNotNull(definitionParameters, "it");
        return new WeatherInfoSearcher();
    }
}
