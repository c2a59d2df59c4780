package unnamed;

public final class KoinLazyResolver extends LambdaImpl implements Function0 {
    public final KoinProvider scope;

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.scope;
        // Resolves from the provider's own scope when it is a ScopeHolder, and otherwise from the
        // root scope. No qualifier or parameters are passed.
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().koinRegistry.rootScope).get(ClassRefs.classOf(SceneRepository3.class), null, null);
    }

    public KoinLazyResolver(KoinProvider koinProvider) {
        super(0);
        this.scope = koinProvider;
    }
}
