package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class KoinLazyResolver extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent scope;

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.scope;
        // Resolves from the provider's own scope when it is a KoinScopeComponent, and otherwise from the
        // root scope. No qualifier or parameters are passed.
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SceneRepository3.class), null, null);
    }

    public KoinLazyResolver(KoinComponent koinProvider) {
        super(0);
        this.scope = koinProvider;
    }
}
