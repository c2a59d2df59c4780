package unnamed;

/**
 * Resolves the AutoPushInfoStore from the owner's own scope when it has one, otherwise from the
 * Koin root scope.
 */
public final class LazyAutoPushInfoStoreProvider extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    @Override
    public AutoPushInfoStore invoke() {
        Scope rootScope;
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof ScopeHolder) {
            rootScope = ((ScopeHolder) koinComponent).getScope();
        } else {
            rootScope = koinComponent.getKoin().scopeRegistry.rootScope;
        }
        return (AutoPushInfoStore) rootScope.get(ClassRefs.toKClass(AutoPushInfoStore.class), null, null);
    }

    public LazyAutoPushInfoStoreProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
