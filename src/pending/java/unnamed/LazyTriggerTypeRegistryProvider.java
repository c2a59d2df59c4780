package unnamed;

/**
 * Resolves the TraceRepo from the owner's own scope when it has one, otherwise from the Koin root
 * scope.
 */
public final class LazyTriggerTypeRegistryProvider extends Lambda implements Function0 {
    public final KoinComponent owner;

    @Override
    public TraceRepo invoke() {
        Scope rootScope;
        KoinComponent koinComponent = this.owner;
        if (koinComponent instanceof ScopeHolder) {
            rootScope = ((ScopeHolder) koinComponent).getScope();
        } else {
            rootScope = koinComponent.getKoin().scopeRegistry.rootScope;
        }
        return (TraceRepo) rootScope.get(ClassRefs.toKClass(TraceRepo.class), null, null);
    }

    public LazyTriggerTypeRegistryProvider(KoinComponent koinComponent) {
        super(0);
        this.owner = koinComponent;
    }
}
