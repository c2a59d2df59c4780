/*
 * Lazily resolves the push record sender from Koin, using the component's scope or else the root
 * scope. AutoPushHelper sends new records through it and withdraws records for pushes that were
 * not shown.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class LazyPushRecordStoreProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    @Override
    public PushSender invoke() {
        Scope rootScope;
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof KoinScopeComponent) {
            rootScope = ((KoinScopeComponent) koinComponent).getScope();
        } else {
            rootScope = koinComponent.getKoin().getScopeRegistry().getRootScope();
        }
        // The same instance is kept by the synchronized lazy for all later sends and withdrawals.
        return (PushSender) rootScope.get(Reflection.getOrCreateKotlinClass(PushSender.class), null, null);
    }

    public LazyPushRecordStoreProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
