/*
 * A zero-argument Kotlin lambda that resolves a DelayActionDao from Koin each time it is invoked.
 * It uses the component's own scope when the component is a KoinScopeComponent, and the global
 * root scope otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class DelayActionDaoProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinProvider;

    public DelayActionDaoProvider(KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public Object invoke() {
        KoinComponent koinProvider = this.koinProvider;
        if (koinProvider instanceof KoinScopeComponent) {
            Scope scope = ((KoinScopeComponent) koinProvider).getScope();
            // Null qualifier and parameters select the default DelayActionDao definition. The
            // lookup throws if that scope has no such definition.
            return scope.get(Reflection.getOrCreateKotlinClass(DelayActionDao.class), null, null);
        }
        Scope rootScope = koinProvider.getKoin().getScopeRegistry().getRootScope();
        return rootScope.get(Reflection.getOrCreateKotlinClass(DelayActionDao.class), null, null);
    }
}
