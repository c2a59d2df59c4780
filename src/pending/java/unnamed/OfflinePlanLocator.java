package unnamed;

/**
 * 获取离线日志存储的定位器
 *
 */
public final class OfflinePlanLocator extends Lambda implements Function0 {

    public final KoinProvider koinProvider;

    /**
     * Resolves EntryStore from the provider's own scope when it is a ScopeHolder, otherwise from
     * the Koin root scope.
     */
    @Override
    public Object invoke() {
        final Scope scope = koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() :
                koinProvider.getKoin().scopeRegistry.rootScope;
        return scope.get(Reflection.getOrCreateKotlinClass(EntryStore.class), null, null);
    }

    public OfflinePlanLocator(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }
}
