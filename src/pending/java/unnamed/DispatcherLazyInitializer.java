package unnamed;

public final class DispatcherLazyInitializer extends LambdaImpl implements Function0 {
    public final KoinProvider component;

    @Override
    public final Object invoke() {
        KoinProvider provider = component;
        return (provider instanceof ScopeHolder ? ((ScopeHolder) provider).getScope() : provider.getKoin().scopeRegistry.rootScope).get(ClassRefs.getKotlinClass(SceneEventFilter.class), null, null);
    }

    public DispatcherLazyInitializer(KoinProvider component) {
        super(0);
        this.component = component;
    }
}
