package unnamed;

public final class NetworkResolver extends LambdaImpl implements Function0 {
    public final KoinProvider koinProvider;

    public NetworkResolver(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        // Resolves PackageChecker from the provider's own scope if it has one, otherwise from the
        // global Koin root scope.
        KoinScope k = koinProvider instanceof ScopeHolder
                ? ((ScopeHolder) koinProvider).getScope()
                : koinProvider.getKoin().instanceRegistry.rootScope;
        return k.resolve(ClassRefs.of(PackageChecker.class), null, null);
    }
}
