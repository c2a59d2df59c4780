/*
 * Lazily resolves the ActionExeRepository from which deleteSubScenes deletes each removed scene,
 * taking the owner's scope if it is a KoinScopeComponent, else the root scope, with no qualifier
 * or parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class SubSceneDaoProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    @Override
    public final Object invoke() {
        KoinComponent provider = this.owner;
        Scope scope = provider instanceof KoinScopeComponent ? ((KoinScopeComponent)provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope();
        return scope.get(Reflection.getOrCreateKotlinClass(ActionExeRepository.class), (Qualifier)null, (Function0)null);
    }

    public SubSceneDaoProvider(KoinComponent owner) {
        // Arity 0 matches Function0.
        super(0);
        this.owner = owner;
    }
}
