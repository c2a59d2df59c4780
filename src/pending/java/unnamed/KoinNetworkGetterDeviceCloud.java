package unnamed;

/**
 * Resolves PackageChecker for setAppId, from the owner's scope when present, otherwise from the
 * root scope.
 */
public final class KoinNetworkGetterDeviceCloud extends LambdaImpl implements NoArgFunction {
    public final KoinProvider owner;

    public KoinNetworkGetterDeviceCloud(KoinProvider owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        KoinProvider provider = this.owner;
        return (provider instanceof ScopeHolder ? ((ScopeHolder) provider).getScope() : provider.getKoin().scopeRegistry.rootScope)
                .get(ClassRefs.of(PackageChecker.class), null, null);
    }
}
