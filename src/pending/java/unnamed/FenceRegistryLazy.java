package unnamed;

/**
 * Resolves the FenceKeyStore from the provider's own scope when it has one, otherwise from the
 * root scope.
 */
public final class FenceRegistryLazy extends LambdaBase implements Producer {
    public final KoinProvider $this_inject;

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.$this_inject;
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope)
                .get(ClassRefs.getKClass(FenceKeyStore.class), null, null);
    }

    public FenceRegistryLazy(KoinProvider koinProvider) {
        super(0);
        this.$this_inject = koinProvider;
    }
}
