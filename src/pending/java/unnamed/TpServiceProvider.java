package unnamed;

public final class TpServiceProvider extends Lambda implements Function0 {
    public final KoinProvider owner;

    public TpServiceProvider(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override
    public final Object invoke() {
        Scope2 koin;
        KoinProvider provider = this.owner;
        // A scope holder resolves from its own scope; other providers use the root scope of their
        // Koin registry.
        if (provider instanceof ScopeHolder) {
            koin = ((ScopeHolder) this.owner).getScope();
        } else {
            koin = provider.getKoin().registry.rootScope;
        }
        // Looks up EntryStore with no qualifier and no parameters.
        return koin.get(ClassRefs.of(EntryStore.class), null, null);
    }
}
