package unnamed;

/**
 * Looks up PermissionGate from the owner's own scope if it has one, otherwise from the root scope.
 */
public final class LazyBeanResolver extends Lambda implements Function0 {
    public final KoinComponent owner;

    public LazyBeanResolver(KoinComponent koinComponent) {
        super(0);
        this.owner = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.owner;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope).get(Reflection.getOrCreateKotlinClass(PermissionGate.class), null, null);
    }
}
