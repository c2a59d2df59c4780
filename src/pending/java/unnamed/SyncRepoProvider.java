package unnamed;

/**
 * Supplies the SceneQueryService from the owner's scope when it holds one, otherwise from Koin's
 * root scope.
 */
public final class SyncRepoProvider extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    @Override
    public final Object invoke() {
        KoinProvider provider = this.owner;
        Scope scope = provider instanceof ScopeHolder ? ((ScopeHolder)provider).getScope() : provider.getKoin().scopeRegistry.rootScope;
        return scope.get(ClassRefs.of(SceneQueryService.class), (Qualifier)null, (Function0)null);
    }

    public SyncRepoProvider(KoinProvider owner) {
        super(0);
        this.owner = owner;
    }
}
