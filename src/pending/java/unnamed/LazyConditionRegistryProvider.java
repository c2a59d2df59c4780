package unnamed;

/**
 * Resolves the ConditionCreator from the owner's own scope when it has one, otherwise from the
 * Koin root scope.
 */
public final class LazyConditionRegistryProvider extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    @Override
    public ConditionCreator invoke() {
        Scope rootScope;
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof ScopeHolder) {
            rootScope = ((ScopeHolder) koinComponent).getScope();
        } else {
            rootScope = koinComponent.getKoin().scopeRegistry.rootScope;
        }
        return (ConditionCreator) rootScope.get(ClassRefs.toKClass(ConditionCreator.class), null, null);
    }

    public LazyConditionRegistryProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
