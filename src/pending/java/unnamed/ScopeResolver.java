package unnamed;

public final class ScopeResolver extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    /**
     * Resolves GeoFenceStore from the owner's own scope when it holds one, otherwise from the root
     * scope, with no qualifier or parameters.
     */
    @Override
    public final Object invoke() {
        KoinProvider owner = this.owner;
        Scope2 scope;
        if (owner instanceof ScopeHolder) {
            scope = ((ScopeHolder)owner).getScope();
        } else {
            scope = owner.getKoin().scopeRegistry.rootScope;
        }

        return scope.get(Reflection.getOrCreateKotlinClass(GeoFenceStore.class), null, null);
    }

    public ScopeResolver(KoinProvider owner) {
        super(0);
        this.owner = owner;
    }
}
