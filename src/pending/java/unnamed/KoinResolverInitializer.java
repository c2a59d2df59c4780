package unnamed;

public final class KoinResolverInitializer extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    public KoinResolverInitializer(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    /**
     * Uses the owner's own scope when it has one, otherwise the Koin root scope, and resolves
     * ExecutePlanRepo with no qualifier or parameters.
     */
    @Override
    public final Object invoke() {
        Scope scope;
        if (this.owner instanceof ScopeHolder) {
            scope = ((ScopeHolder) this.owner).getScope();
        } else {
            scope = this.owner.getKoin().scopeRegistry.rootScope;
        }
        return scope.get(ClassRefs.classOf(ExecutePlanRepo.class), null, null);
    }
}
