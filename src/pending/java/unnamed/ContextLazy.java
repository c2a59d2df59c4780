package unnamed;

import android.content.Context;

/**
 * Resolves the Context from the provider's own scope when it has one, otherwise from the
 * container's root scope.
 */
public final class ContextLazy extends LambdaBase implements Producer {
    public final KoinProvider $this_inject;

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.$this_inject;
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope)
                .get(ClassRefs.getKClass(Context.class), null, null);
    }

    public ContextLazy(KoinProvider koinProvider) {
        super(0);
        this.$this_inject = koinProvider;
    }
}
