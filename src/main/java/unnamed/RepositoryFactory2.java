/*
 * A Koin definition factory that checks that its scope and parameters are non-null, then returns a
 * new SceneExeLogRepository each call; the arguments are otherwise unused and INSTANCE is the
 * shared copy.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneExeLogRepository;

public final class RepositoryFactory2 extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final RepositoryFactory2 INSTANCE = new RepositoryFactory2();

    public RepositoryFactory2() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope2, Object definitionParameters) {
        Scope scope = (Scope) scope2;
        ParametersHolder params = (ParametersHolder) definitionParameters;
        // A null argument throws here, before anything is built.
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(params, "it");
        return new SceneExeLogRepository();
    }
}
