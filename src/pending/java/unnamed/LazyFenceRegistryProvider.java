package unnamed;

/**
 * Resolves the KeyedFactory from the owner's own scope when it has one, otherwise from the Koin
 * root scope.
 */
public final class LazyFenceRegistryProvider extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    @Override
    public KeyedFactory invoke() {
        Scope rootScope;
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof ScopeHolder) {
            rootScope = ((ScopeHolder) koinComponent).getScope();
        } else {
            rootScope = koinComponent.getKoin().scopeRegistry.rootScope;
        }
        return (KeyedFactory) rootScope.get(ClassRefs.toKClass(KeyedFactory.class), null, null);
    }

    public LazyFenceRegistryProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
