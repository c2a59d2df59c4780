package unnamed;

/**
 * Resolves the EventFilter from the provider's own scope when it has one, otherwise from the root
 * scope.
 */
public final class FenceListenerLazy extends LambdaBase implements Producer {
    public final KoinProvider $this_inject;

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.$this_inject;
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope)
                .get(ClassRefs.getKClass(EventFilter.class), null, null);
    }

    public FenceListenerLazy(KoinProvider koinProvider) {
        super(0);
        this.$this_inject = koinProvider;
    }
}
