/*
 * Kotlin Function0 that resolves the PlanRepository from Koin for a wrapped component each time it
 * is invoked, choosing the scope in the same way as ApplicationProvider.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PlanRepositoryProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent provider;

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.provider;
        // A KoinScopeComponent resolves from its own scope. Any other provider uses the global Koin root
        // scope.
        Scope rootScope = koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope();
        // The raw KClass is looked up with no qualifier and no parameters, so it must match an
        // unqualified PlanRepository definition.
        KClass type = Reflection.getOrCreateKotlinClass(PlanRepository.class);
        return rootScope.get(type, null, null);
    }

    public PlanRepositoryProvider(KoinComponent koinProvider) {
        // An arity of 0 matches Function0's no-argument invoke.
        super(0);
        this.provider = koinProvider;
    }
}
