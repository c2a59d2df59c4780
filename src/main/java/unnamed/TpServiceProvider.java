/*
 * Supplier that resolves an EntryStore from Koin each time it is invoked. It uses the owner's own
 * scope when the owner is a KoinScopeComponent and the root scope otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class TpServiceProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    public TpServiceProvider(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override
    public final Object invoke() {
        Scope koin;
        KoinComponent provider = this.owner;
        // A scoped component resolves from its own scope, so definitions tied to that scope are
        // visible; other components use the global root scope.
        if (provider instanceof KoinScopeComponent) {
            koin = ((KoinScopeComponent) this.owner).getScope();
        } else {
            koin = provider.getKoin().getScopeRegistry().getRootScope();
        }
        // Passes no qualifier and no parameters; Koin throws if no definition for EntryStore is
        // reachable from the chosen scope.
        return koin.get(Reflection.getOrCreateKotlinClass(EntryStore.class), null, null);
    }
}
