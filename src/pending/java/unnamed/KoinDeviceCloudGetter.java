package unnamed;

/**
 * Resolves PushService from the owner's own scope when it has one, otherwise from the root scope.
 */
public final class KoinDeviceCloudGetter extends LambdaImpl implements NoArgFunction {
    public final KoinProvider owner;

    public KoinDeviceCloudGetter(KoinProvider owner) {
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
