/*
 * Koin definition function that ignores its scope and parameters and returns a new
 * AmapAdCodeInfoRepository on each invocation. A single shared INSTANCE is used. The null checks
 * name the receiver $this$single and the parameters it, so a null argument fails with those names.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import com.hihonor.sceneservice.core.infrastructure.repository.AmapAdCodeInfoRepository;

public final class SceneRepositoryFactory2 extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final SceneRepositoryFactory2 INSTANCE = new SceneRepositoryFactory2();

    public SceneRepositoryFactory2() {
        // Arity 2: the Koin scope and the definition parameters.
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder definitionParameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        return new AmapAdCodeInfoRepository();
    }
}
