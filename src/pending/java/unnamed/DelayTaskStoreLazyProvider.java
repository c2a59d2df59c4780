package unnamed;

/**
 * Supplies the KeyValueStore from the owner's scope when it holds one, otherwise from Koin's root
 * scope.
 */
public final class DelayTaskStoreLazyProvider extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    @Override
    public final Object invoke() {
        KoinProvider provider = this.owner;
        Scope scope = provider instanceof ScopeHolder ? ((ScopeHolder)provider).getScope() : provider.getKoin().scopeRegistry.rootScope;
        return scope.get(ClassRefs.of(KeyValueStore.class), (Qualifier)null, (Function0)null);
    }

    public DelayTaskStoreLazyProvider(KoinProvider owner) {
        super(0);
        this.owner = owner;
    }
}
