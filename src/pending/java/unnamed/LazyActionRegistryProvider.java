package unnamed;

/**
 * Resolves the ComponentLookup from the owner's own scope when it has one, otherwise from the Koin
 * root scope.
 */
public final class LazyActionRegistryProvider extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    @Override
    public ComponentLookup invoke() {
        Scope rootScope;
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof ScopeHolder) {
            rootScope = ((ScopeHolder) koinComponent).getScope();
        } else {
            rootScope = koinComponent.getKoin().scopeRegistry.rootScope;
        }
        return (ComponentLookup) rootScope.get(ClassRefs.toKClass(ComponentLookup.class), null, null);
    }

    public LazyActionRegistryProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
