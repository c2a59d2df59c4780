/*
 * Lazily resolves the trigger type registry from Koin, via the owner's scope or else the root
 * scope. AutoPushHelper asks it to turn prefixed trigger keys into fence types.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class LazyTriggerTypeRegistryProvider extends Lambda<Object> implements Function0<Object> {
    /**
     * The component whose Koin instance or scope is used for the lookup.
     */
    public final KoinComponent owner;

    @Override
    public TraceRepo invoke() {
        Scope rootScope;
        KoinComponent koinComponent = this.owner;
        if (koinComponent instanceof KoinScopeComponent) {
            rootScope = ((KoinScopeComponent) koinComponent).getScope();
        } else {
            rootScope = koinComponent.getKoin().getScopeRegistry().getRootScope();
        }
        // Koin throws if TraceRepo has no definition, at the first access of the lazy.
        return (TraceRepo) rootScope.get(Reflection.getOrCreateKotlinClass(TraceRepo.class), null, null);
    }

    public LazyTriggerTypeRegistryProvider(KoinComponent koinComponent) {
        super(0);
        this.owner = koinComponent;
    }
}
