package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

/**
 * Resolves SceneQueryService lazily. It uses the provider's own scope when the provider is a
 * KoinScopeComponent, otherwise the global root scope.
 */
public final class CleanCallbackProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinProvider;

    @Override
    public final Object invoke() {
        if (koinProvider instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) koinProvider).getScope().get(Reflection.getOrCreateKotlinClass(SceneQueryService.class), null, null);
        }
        return koinProvider.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SceneQueryService.class), null, null);
    }

    public CleanCallbackProvider(final KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }
}
