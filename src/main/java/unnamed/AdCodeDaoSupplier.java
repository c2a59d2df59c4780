/*
 * Function0 handed to a Lazy in AMapAdCodeInfoSearcher, so invoke runs when the store is first
 * requested and the Lazy caches its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

/**
 * Resolves MapAdCodeStore from the provider's own scope when it is a KoinScopeComponent, otherwise from
 * the Koin root scope.
 */
public final class AdCodeDaoSupplier extends Lambda<Object> implements Function0<Object> {
    /**
     * Component whose scope or Koin instance decides where the lookup happens.
     */
    public final KoinComponent $this_inject;

    public AdCodeDaoSupplier(KoinComponent koinProvider) {
        super(0);
        this.$this_inject = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.$this_inject;
        Scope koinScope = koinProvider instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinProvider).getScope()
                : koinProvider.getKoin().getScopeRegistry().getRootScope();
        // Null qualifier and null parameters select the unqualified definition; Koin throws if
        // none is registered.
        return koinScope.get(Reflection.getOrCreateKotlinClass(MapAdCodeStore.class), null, null);
    }
}
