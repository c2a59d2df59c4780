package unnamed;

/**
 * Resolves PushService for setFlag, from the owner's scope when present, otherwise from the root
 * scope.
 */
public final class KoinDeviceCloudGetterUpload extends LambdaImpl implements NoArgFunction {
    public final KoinProvider owner;

    public KoinDeviceCloudGetterUpload(KoinProvider owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        KoinProvider provider = this.owner;
        return (provider instanceof ScopeHolder ? ((ScopeHolder) provider).getScope() : provider.getKoin().scopeRegistry.rootScope)
                .get(ClassRefs.of(PushService.class), null, null);
    }
}
