package unnamed;

/**
 * Supplies the ActionExeRepository from the owner's scope when it holds one, otherwise from Koin's
 * root scope.
 */
public final class SubSceneDaoProvider extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    @Override
    public final Object invoke() {
        KoinProvider provider = this.owner;
        Scope scope = provider instanceof ScopeHolder ? ((ScopeHolder)provider).getScope() : provider.getKoin().scopeRegistry.rootScope;
        return scope.get(ClassRefs.of(ActionExeRepository.class), (Qualifier)null, (Function0)null);
    }

    public SubSceneDaoProvider(KoinProvider owner) {
        super(0);
        this.owner = owner;
    }
}
