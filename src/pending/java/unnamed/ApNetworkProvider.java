package unnamed;

/**
 * Resolves the PackageChecker from the owner's scope if it is a ScopeHolder, otherwise from the
 * root scope.
 */
public final class ApNetworkProvider extends LambdaImpl implements Function0<PackageChecker> {
    public final KoinProvider owner;

    public ApNetworkProvider(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override
    public final PackageChecker invoke() {
        KoinProvider koinProvider = this.owner;
        return (PackageChecker) (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope).get(BaseHandler.kClass(PackageChecker.class), null, null);
    }
}
