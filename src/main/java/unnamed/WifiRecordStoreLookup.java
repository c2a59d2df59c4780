/*
 * Resolves a RecordStore from Koin when invoked; addFence in WlanConnectionTrigger2 keeps one lazy
 * around it per call, so every store access within one fence event shares one resolved instance.
 */
package unnamed;

import org.koin.core.registry.ScopeRegistry;

import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class WifiRecordStoreLookup extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    public WifiRecordStoreLookup(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override
    public final Object invoke() {
        Scope scope;
        // Scope-owning components use their own scope and others the root scope; no qualifier or
        // parameters are passed.
        if (this.$this_inject instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) this.$this_inject).getScope();
        } else {
            ScopeRegistry scopeRegistry = this.$this_inject.getKoin().getScopeRegistry();
            scope = scopeRegistry.getRootScope();
        }

        return scope.get(Reflection.getOrCreateKotlinClass(RecordStore.class), null, null);
    }
}
