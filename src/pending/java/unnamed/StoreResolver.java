package unnamed;

/**
 * Resolves DelayActionStore from Koin. It uses the component's own scope when it is a ScopeHolder,
 * else the root scope.
 */
public final class StoreResolver extends Lambda implements Function0 {
    public final KoinComponent component;

    public StoreResolver(KoinComponent koinComponent) {
        super(0);
        this.component = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.component;
        return (koinComponent instanceof ScopeHolder ? ((ScopeHolder) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope).get(Reflection.getOrCreateKotlinClass(DelayActionStore.class), null, null);
    }
}
