/*
 * Resolves a WifiInfoProvider from Koin when invoked; getCurrentSsid in WlanConnectionTrigger2
 * builds a fresh lazy around it on every call, so each SSID read performs a new lookup.
 */
package unnamed;

import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.registry.ScopeRegistry;

import kotlin.jvm.internal.Reflection;

public final class WifiInfoProviderLookup extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    public WifiInfoProviderLookup(KoinComponent koinComponent) {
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

        // Scope-owning components resolve from their own scope and others from the root scope; the
        // null arguments mean no qualifier and no parameters.
        return scope.get(Reflection.getOrCreateKotlinClass(WifiInfoProvider.class), null, null);
    }
}
