package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

/**
 * Resolves the media cache (ValueStore2) from the owner's own scope when it holds one, otherwise from the global root
 * scope.
 */
public final class SceneStoreResolver extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.owner;
        return (koinProvider instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinProvider).getScope()
                : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ValueStore2.class), null, null);
    }

    public SceneStoreResolver(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }
}
