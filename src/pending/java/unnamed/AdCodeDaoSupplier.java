package unnamed;

/**
 * Resolves MapAdCodeStore from the provider's own scope when it is a ScopeHolder, otherwise from
 * the Koin root scope.
 */
public final class AdCodeDaoSupplier extends LambdaImpl implements NoArgFunction {
    public final KoinProvider $this_inject;

    public AdCodeDaoSupplier(KoinProvider koinProvider) {
        super(0);
        this.$this_inject = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.$this_inject;
        KoinScope koinScope = koinProvider instanceof ScopeHolder
                ? ((ScopeHolder) koinProvider).getScope()
                : koinProvider.getKoin().scopeRegistry.rootScope;
        return koinScope.get(ClassRefs.of(MapAdCodeStore.class), null, null);
    }
}
