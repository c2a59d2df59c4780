package unnamed;

/**
 * Resolves DelayActionDao on each invoke: from the provider's own scope when it holds one,
 * otherwise from the Koin root scope.
 */
public final class DelayActionDaoProvider extends Lambda implements Function0 {
    public final KoinProvider koinProvider;

    public DelayActionDaoProvider(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public Object invoke() {
        KoinProvider koinProvider = this.koinProvider;
        if (koinProvider instanceof ScopeHolder) {
            Scope2 scope = ((ScopeHolder) koinProvider).getScope();
            return scope.get(Reflection.getOrCreateKotlinClass(DelayActionDao.class), null, null);
        }
        Scope2 rootScope = koinProvider.getKoin().scopeRegistry.rootScope;
        return rootScope.get(Reflection.getOrCreateKotlinClass(DelayActionDao.class), null, null);
    }
}
