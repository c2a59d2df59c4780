package unnamed;

public final class SceneListProvider extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    @Override
    public final Object invoke() {
        KoinComponent component = this.koinComponent;
        // Resolves SceneRepository from the component's own scope when it is a ScopeHolder,
        // otherwise from the root scope.
        return (component instanceof ScopeHolder
                ? ((ScopeHolder) component).getScope()
                : component.getKoin().scopeRegistry.rootScope).get(ClassRef.of(SceneRepository.class), null, null);
    }

    public SceneListProvider(KoinComponent koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }
}
