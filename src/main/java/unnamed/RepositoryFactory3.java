/*
 * Two-argument function, shared as INSTANCE, that takes a Koin Scope and ParametersHolder and
 * returns a new SceneTtsMessageRepository.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneTtsMessageRepository;

public final class RepositoryFactory3 extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final RepositoryFactory3 INSTANCE = new RepositoryFactory3();

    public RepositoryFactory3() {
        // Arity 2 matches the two arguments invoke accepts.
        super(2);
    }

    /**
     * Creates a new SceneTtsMessageRepository on each call; the scope and parameters go to Intrinsics.checkNotNullParameter
     * and are otherwise unused.
     */
    @Override
    public final Object invoke(Object scope, Object definitionParameters) {
        // Arguments of other types fail here with ClassCastException; null ones fail in the checks
        // below, reported under the given names.
        Scope scope2 = (Scope) scope;
        ParametersHolder it = (ParametersHolder) definitionParameters;
        Intrinsics.checkNotNullParameter(scope2, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SceneTtsMessageRepository();
    }
}
