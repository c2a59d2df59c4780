package unnamed;

import android.content.Context;

/**
 * 获取上下文对象
 */
public final class ContextLocator extends Lambda implements Function0 {

    public final KoinProvider koinProvider;

    /**
     * Resolves the Android Context from the provider's own scope when it is a ScopeHolder,
     * otherwise from the Koin root scope.
     */
    @Override
    public Object invoke() {
        final Scope scope = koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() :
                koinProvider.getKoin().scopeRegistry.rootScope;
        return scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }

    public ContextLocator(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }
}
