package unnamed;

/**
 * Supplies PushCountStore from the holder's own scope when it has one, otherwise from the root
 * scope.
 */
public final class KoinServiceProvider3 extends LambdaImpl implements Function0 {
    public final KoinProvider scope;

    @Override
    public final Object getService() {
        KoinProvider scope = this.scope;
        // resolve from the component's own scope, or the root scope otherwise
        return (scope instanceof ScopeHolder ? ((ScopeHolder) scope).getScope() : scope.getKoin().scopeRegistry.rootScope)
                .get(ClassRefs.getKotlinClass(PushCountStore.class), null, null);
    }

    public KoinServiceProvider3(KoinProvider koinProvider) {
        super(0);
        this.scope = koinProvider;
    }
}
