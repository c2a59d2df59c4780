package unnamed;

/**
 * Zero-argument lambda that resolves InjectedService from Koin on each call. The scope is chosen
 * on each call, not cached.
 */
public final class KoinServiceProvider extends ArityLambda implements NoArgFunction {
    public final KoinProvider $this_service;

    public KoinServiceProvider(KoinProvider koinProvider) {
        super(0);
        this.$this_service = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.$this_service;
        // Prefer the provider's own scope, otherwise fall back to the root scope.
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope).get(ReflectionHelper.getKotlinClass(InjectedService.class), null, null);
    }
}
