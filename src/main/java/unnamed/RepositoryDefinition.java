/*
 * Koin definition function whose invoke casts its two arguments to a Scope and a ParametersHolder.
 * It uses them only for the parameter checks and returns a new AutoPushRepository on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import com.hihonor.sceneservice.core.infrastructure.repository.AutoPushRepository;

public final class RepositoryDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final RepositoryDefinition INSTANCE = new RepositoryDefinition();

    public RepositoryDefinition() {
        // Arity 2 matches the two arguments invoke takes.
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder definitionParameters = (ParametersHolder) obj2;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(definitionParameters, "it");
        return new AutoPushRepository();
    }
}
