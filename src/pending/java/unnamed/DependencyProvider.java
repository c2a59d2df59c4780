package unnamed;

public final class DependencyProvider extends LambdaImpl implements zc0 {
    public final KoinProvider $this_inject;

    @Override
    public final Object c() {
        KoinProvider koinProvider = this.$this_inject;
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope)
                .get(ClassRefs.of(SceneEventStore.class), null, null);
    }

    public DependencyProvider(KoinProvider koinProvider) {
        super(0);
        this.$this_inject = koinProvider;
    }
}
