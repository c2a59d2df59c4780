package unnamed;

public final class LazyReporterResolver extends Lambda implements Function0 {
    public final KoinComponent owner;

    public LazyReporterResolver(KoinComponent koinComponent) {
        super(0);
        this.owner = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.owner;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope).get(Reflection.getOrCreateKotlinClass(SceneEventFilter.class), null, null);
    }
}
