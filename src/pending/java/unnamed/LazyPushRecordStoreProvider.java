package unnamed;

/**
 * Resolves the PushSender from the owner's own scope when it has one, otherwise from the Koin root
 * scope.
 */
public final class LazyPushRecordStoreProvider extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    @Override
    public PushSender invoke() {
        Scope rootScope;
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof ScopeHolder) {
            rootScope = ((ScopeHolder) koinComponent).getScope();
        } else {
            rootScope = koinComponent.getKoin().scopeRegistry.rootScope;
        }
        return (PushSender) rootScope.get(ClassRefs.toKClass(PushSender.class), null, null);
    }

    public LazyPushRecordStoreProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
