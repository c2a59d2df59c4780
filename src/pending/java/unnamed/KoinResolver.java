package unnamed;

/**
 * Used with LazyHelper so that ContextBridge is resolved on first use rather than when the
 * resolver is created.
 */
public final class KoinResolver extends LambdaImpl implements NoArgFunction {
    public final KoinProvider koinProvider;

    public KoinResolver(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    // Resolves the ContextBridge from the provider's own scope, or the root scope otherwise
    @Override
    public final Object invoke() {
        KoinProvider provider = this.koinProvider;
        return (provider instanceof ScopeHolder ? ((ScopeHolder) provider).getScope() : provider.getKoin().scopeRegistry.rootScope)
                .get(ClassReferences.get(ContextBridge.class), null, null);
    }
}
