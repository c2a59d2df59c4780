package unnamed;

/**
 * Same lookup as WifiInfoProviderFactory: it resolves WifiInfoProvider from the component's scope
 * or, failing that, the root scope.
 */
public final class WifiInfoProviderLookup extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    public WifiInfoProviderLookup(KoinComponent koinComponent) {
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

        return scope.get(Reflection.getOrCreateKotlinClass(WifiInfoProvider.class), null, null);
    }
}
