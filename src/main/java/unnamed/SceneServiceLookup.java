/*
 * Supplies a SceneEventFilter when invoked; WlanConnectionTrigger2 wraps it in a synchronized lazy
 * and, after a broadcast-driven fence event, asks the filter to match the connected and
 * disconnected Wi-Fi tags.
 */
package unnamed;

import org.koin.core.registry.ScopeRegistry;

import org.koin.core.scope.Scope;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

/**
 * Lazy initializer that resolves SceneEventFilter from the component's own scope when present,
 * otherwise from the Koin root scope.
 */
public final class SceneServiceLookup extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    public SceneServiceLookup(KoinComponent koinComponent) {
        // Arity 0 makes this a no-argument Kotlin function, which is what the lazy delegate calls.
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override
    public final Object invoke() {
        Scope scope;
        if (this.$this_inject instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) this.$this_inject).getScope();
        } else {
            ScopeRegistry scopeRegistry = this.$this_inject.getKoin().getScopeRegistry();
            scope = scopeRegistry.getRootScope();
        }

        // The lookup is by Kotlin class with no qualifier and no parameters, so the chosen scope's
        // definition for that type is returned.
        return scope.get(Reflection.getOrCreateKotlinClass(SceneEventFilter.class), null, null);
    }
}
