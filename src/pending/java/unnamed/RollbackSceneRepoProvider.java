package unnamed;

/**
 * Resolves SceneRepository3 for rollbackTriggers. It uses the provider's own scope when the
 * provider is a ScopeHolder, otherwise the global root scope.
 */
public final class RollbackSceneRepoProvider extends LambdaImpl implements Function0 {
    public final KoinProvider koinProvider;

    @Override
    public final Object invoke() {
        if (koinProvider instanceof ScopeHolder) {
            return ((ScopeHolder) koinProvider).getScope().get(ClassRefs.kotlinClass(SceneRepository3.class), null, null);
        }
        return koinProvider.getKoin().a.rootScope.get(ClassRefs.kotlinClass(SceneRepository3.class), null, null);
    }

    public RollbackSceneRepoProvider(final KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }
}
