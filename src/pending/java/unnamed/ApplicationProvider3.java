package unnamed;

import android.app.Application;

public final class ApplicationProvider3 extends LambdaImpl implements NoArgFunction {
    public final KoinProvider provider;

    @Override
    public final Object invoke() {
        KoinProvider koin = provider;
        // Resolves from the provider's own scope when it is a ScopeHolder, otherwise from its
        // container's root scope.
        return (koin instanceof ScopeHolder ? ((ScopeHolder) koin).getScope() : koin.getKoin().scopeRegistry.rootScope).get(TypeResolver.classOf(Application.class), null, null);
    }

    public ApplicationProvider3(KoinProvider koin) {
        super(0);
        provider = koin;
    }
}
