package unnamed;

/**
 * Supplies StringResolver from the holder's own scope when it has one, otherwise from the root
 * scope.
 */
public final class SceneServiceProvider extends LambdaImpl implements Function0 {
    public final KoinProvider scope;

    @Override
    public final Object getService() {
        KoinProvider scope = this.scope;
        // resolve from the component's own scope, or the root scope otherwise
        return (scope instanceof ScopeHolder ? ((ScopeHolder) scope).getScope() : scope.getKoin().scopeRegistry.rootScope)
                .get(ClassRefs.getKotlinClass(StringResolver.class), null, null);
    }

    public SceneServiceProvider(KoinProvider koinProvider) {
        super(0);
        this.scope = koinProvider;
    }
}
