package unnamed;

/**
 * 从 Koin 中获取 MediaCache 实例
 */
public final class CacheServiceResolver extends LambdaImpl implements Function0 {
    public final KoinProvider koinComponent;

    public CacheServiceResolver(KoinProvider koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinProvider koinComponent = this.koinComponent;
        // Resolves from the component's own scope when it holds one, and otherwise from the root
        // scope of its Koin instance.
        if (koinComponent instanceof ScopeHolder) {
            return ((ScopeHolder) koinComponent).getScope().get(ClassRefs.of(MediaCache.class), null, null);
        } else {
            return koinComponent.getKoin().scopeRegistry.rootScope
                    .get(ClassRefs.of(MediaCache.class), null, null);
        }
    }
}
