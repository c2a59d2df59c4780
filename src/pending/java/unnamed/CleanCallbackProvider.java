package unnamed;

/**
 * Resolves SceneQueryService lazily. It uses the provider's own scope when the provider is a
 * ScopeHolder, otherwise the global root scope.
 */
public final class CleanCallbackProvider extends LambdaImpl implements Function0 {
    public final KoinProvider koinProvider;

    @Override
    public final Object invoke() {
        if (koinProvider instanceof ScopeHolder) {
            return ((ScopeHolder) koinProvider).getScope().get(ClassRefs.kotlinClass(SceneQueryService.class), null, null);
        }
        return koinProvider.getKoin().a.rootScope.get(ClassRefs.kotlinClass(SceneQueryService.class), null, null);
    }

    public CleanCallbackProvider(final KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }
}
