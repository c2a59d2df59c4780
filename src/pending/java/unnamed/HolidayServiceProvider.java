package unnamed;

public final class HolidayServiceProvider extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    public HolidayServiceProvider(KoinProvider koinComponent) {
        super(0);
        this.owner = koinComponent;
    }

    @Override
    public final Object get() {
        KoinProvider provider = this.owner;
        // Resolves NameProvider from the owner's own scope when it has one. Otherwise it uses the
        // root scope of its Koin.
        return (provider instanceof ScopeProvider ? ((ScopeProvider) provider).getScope() : provider.getKoin().scopeRegistry.rootScope)
                .resolve(ClassRefs.of(NameProvider.class), null, null);
    }
}
