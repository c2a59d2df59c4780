package unnamed;

/**
 * Resolves PackageChecker for setFlag, from the owner's scope when present, otherwise from the
 * root scope.
 */
public final class KoinNetworkGetterUpload extends LambdaImpl implements NoArgFunction {
    public final KoinProvider owner;

    public KoinNetworkGetterUpload(KoinProvider owner) {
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
