/*
 * Deferred Koin lookup of GeoFenceStore, packaged as a no-argument function.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class ScopeResolver extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    @Override
    public final Object invoke() {
        KoinComponent owner = this.owner;
        Scope scope;
        // An owner with its own scope resolves from that scope; any other component falls back to
        // the root scope of its Koin instance.
        if (owner instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent)owner).getScope();
        } else {
            scope = owner.getKoin().getScopeRegistry().getRootScope();
        }

        // The lookup runs again on every invoke, with no qualifier and no parameters.
        return scope.get(Reflection.getOrCreateKotlinClass(GeoFenceStore.class), null, null);
    }

    public ScopeResolver(KoinComponent owner) {
        super(0);
        this.owner = owner;
    }
}
