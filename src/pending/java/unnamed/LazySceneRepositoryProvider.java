package unnamed;

/**
 * Resolves the SceneRepository from the owner's own scope when it has one, otherwise from the Koin
 * root scope.
 */
public final class LazySceneRepositoryProvider extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    @Override
    public SceneRepository invoke() {
        Scope rootScope;
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof ScopeHolder) {
            rootScope = ((ScopeHolder) koinComponent).getScope();
        } else {
            rootScope = koinComponent.getKoin().scopeRegistry.rootScope;
        }
        return (SceneRepository) rootScope.get(ClassRefs.toKClass(SceneRepository.class), null, null);
    }

    public LazySceneRepositoryProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
