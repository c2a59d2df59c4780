package unnamed;

public final class SceneRepositoryProvider extends LambdaImpl2 implements Function0 {
    public final KoinProvider owner;

    public SceneRepositoryProvider(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override // Function0
    public final Object invoke() {
        KoinProvider koinProvider = this.owner;
        // The repository comes from the owner's own scope if it has one, else from the root scope.
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope).get(ClassRefs.get(SceneRepository3.class), null, null);
    }
}
