package unnamed;

public final class KrServiceProvider extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    @Override
    public final Object create() {
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof ScopeHolder) {
            return ((ScopeHolder) koinComponent).getScope().get(ClassRefs.kotlinClass(KeyValueStore.class), null, null);
        }
        return koinComponent.getKoin().scopeRegistry.rootScope.get(ClassRefs.kotlinClass(KeyValueStore.class), null, null);
    }

    public KrServiceProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
