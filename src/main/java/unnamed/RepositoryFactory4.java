/*
 * Koin definition function that returns a new SceneActionExeRepository on every call. The scope
 * and parameter arguments are only null-checked.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneActionExeRepository;

public final class RepositoryFactory4 extends Lambda<Object> implements Function2<Object, Object, Object> {

    /**
     * The function holds no state, so one shared instance serves every use.
     */
    public static final RepositoryFactory4 INSTANCE = new RepositoryFactory4();

    public RepositoryFactory4() {
        // Arity 2 matches the two arguments of invoke.
        super(2);

    }

    @Override
    public final Object invoke(Object first, Object second) {
        Scope scope = (Scope) first;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) second;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(params, "");

        return new SceneActionExeRepository();
    }
}
