/*
 * Koin definition lambda that returns a new FenceRegisterRepository on each invocation. The Scope
 * and the ParametersHolder are both checked non-null and then ignored, so the repository is built
 * with no injected dependencies.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import com.hihonor.sceneservice.core.infrastructure.repository.FenceRegisterRepository;

public final class SceneRepositoryFactory extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final SceneRepositoryFactory INSTANCE = new SceneRepositoryFactory();

    public SceneRepositoryFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder definitionParameters = (ParametersHolder) obj2;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(definitionParameters, "it");
        return new FenceRegisterRepository();
    }
}
