/*
 * Resolves an ExecutePlanRepo from Koin when invoked, and serves as the initializer of a Lazy. If
 * the owner is a KoinScopeComponent its own scope is used; otherwise the lookup goes to the root
 * scope of the owner's Koin scope registry.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class KoinResolverInitializer extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    public KoinResolverInitializer(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override
    public final Object invoke() {
        Scope scope;
        if (this.owner instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) this.owner).getScope();
        } else {
            scope = this.owner.getKoin().getScopeRegistry().getRootScope();
        }
        // Null qualifier and null parameters ask the scope for the plain ExecutePlanRepo
        // definition.
        return scope.get(Reflection.getOrCreateKotlinClass(ExecutePlanRepo.class), null, null);
    }
}
