package unnamed;

/**
 * Lazy initializer that resolves ResubscribeService from the component's own scope when present,
 * otherwise from the Koin root scope.
 */
public final class SceneServiceLookup extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    public SceneServiceLookup(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override
    public final Object invoke() {
        Scope scope;
        if (this.$this_inject instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) this.$this_inject).getScope();
        } else {
            ScopeRegistry scopeRegistry = this.$this_inject.getKoin().scopeRegistry;
            scope = scopeRegistry.rootScope;
        }

        return scope.get(Reflection.getOrCreateKotlinClass(ResubscribeService.class), null, null);
    }
}
