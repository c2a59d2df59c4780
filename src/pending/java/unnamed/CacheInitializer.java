package unnamed;

public final class CacheInitializer extends LambdaImpl implements NoArgFunction {
    public final KoinProvider koinProvider;

    public CacheInitializer(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider provider = this.koinProvider;
        // Uses the provider's own scope when it has one, otherwise the Koin root scope, to fetch
        // PushCountStore.
        return (provider instanceof ScopeHolder ? ((ScopeHolder) provider).getScope() : provider.getKoin().scopeRegistry.rootScope).get(UUIDUtils.kotlinClass(PushCountStore.class), null, null);
    }
}
