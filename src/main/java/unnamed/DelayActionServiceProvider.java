/*
 * Initializer for a Lazy that resolves a SceneEventFilter through Koin. It uses the owner's own
 * scope when the owner is a KoinScopeComponent and otherwise the root scope of the owner's Koin,
 * asking with no qualifier and no parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class DelayActionServiceProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    @Override
    public final Object invoke() {
        org.koin.core.scope.Scope rootScope;
        KoinComponent koinProvider = this.owner;
        if (koinProvider instanceof KoinScopeComponent) {
            rootScope = ((KoinScopeComponent) koinProvider).getScope();
        } else {
            rootScope = koinProvider.getKoin().getScopeRegistry().getRootScope();
        }
        return rootScope.get(Reflection.getOrCreateKotlinClass(SceneEventFilter.class), null, null);
    }

    public DelayActionServiceProvider(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }
}
