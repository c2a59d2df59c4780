package unnamed;

/**
 * 控制器定位
 */
public final class ControllerLocator extends Lambda implements Function0 {

    public final KoinProvider koinProvider;

    /**
     * Resolves ContextBridge from the provider's own scope when it is a ScopeHolder, otherwise
     * from the Koin root scope.
     */
    @Override
    public Object invoke() {
        final Scope scope = koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() :
                koinProvider.getKoin().scopeRegistry.rootScope;
        return scope.get(Reflection.getOrCreateKotlinClass(ContextBridge.class), null, null);
    }

    public ControllerLocator(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }
}
