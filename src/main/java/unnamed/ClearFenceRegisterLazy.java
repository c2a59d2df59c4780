/*
 * Lazy initializer that fetches FenceRegisterStore from Koin, with no qualifier or parameters. It
 * uses the component's own scope when the component is a KoinScopeComponent and the root scope
 * otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class ClearFenceRegisterLazy extends Lambda<Object> implements Function0<Object> {
    /**
     * The component whose scope or Koin instance is searched; it is set once at construction.
     */
    public final KoinComponent $this_inject;

    public ClearFenceRegisterLazy(KoinComponent koinProvider) {
        super(0);
        this.$this_inject = koinProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent koinProvider = this.$this_inject;
        if (koinProvider instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) koinProvider).getScope().get(Reflection.getOrCreateKotlinClass(FenceRegisterStore.class), null, null);
        }
        return koinProvider.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(FenceRegisterStore.class), null, null);
    }
}
