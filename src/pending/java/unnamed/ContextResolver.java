package unnamed;

import android.content.Context;

/**
 * Resolves the Context from the owner's own scope when it holds one, otherwise from the global
 * root scope.
 */
public final class ContextResolver extends Lambda implements Function0 {
    public final KoinProvider owner;

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.owner;
        return (koinProvider instanceof ScopeHolder
                ? ((ScopeHolder) koinProvider).getScope()
                : koinProvider.getKoin().scopeRegistry.rootScope).get(ClassRefs.of(Context.class), null, null);
    }

    public ContextResolver(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }
}
