package unnamed;

import android.app.Application;

/**
 * Deferred lookup of the Application instance through the provider's container.
 */
public final class ApplicationResolver extends LambdaImpl implements NoArgFunction {
    public final KoinProvider provider;

    @Override
    public final Object invoke() {
        KoinProvider koin = provider;
        // Resolves from the provider's own scope when it is a ScopeHolder, otherwise from its
        // container's root scope.
        return (koin instanceof ScopeHolder ? ((ScopeHolder) koin).getScope() : koin.getKoin().scopeRegistry.rootScope).get(TypeResolver.classOf(Application.class), null, null);
    }

    public ApplicationResolver(KoinProvider koin) {
        super(0);
        provider = koin;
    }
}
