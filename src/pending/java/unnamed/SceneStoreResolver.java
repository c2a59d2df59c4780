package unnamed;

/**
 * Resolves MediaCache from the owner's own scope when it holds one, otherwise from the global root
 * scope.
 */
public final class SceneStoreResolver extends Lambda implements Function0 {
    public final KoinProvider owner;

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.owner;
        return (koinProvider instanceof ScopeHolder
                ? ((ScopeHolder) koinProvider).getScope()
                : koinProvider.getKoin().scopeRegistry.rootScope).get(ClassRefs.of(MediaCache.class), null, null);
    }

    public SceneStoreResolver(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }
}
