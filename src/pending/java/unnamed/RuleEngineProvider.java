package unnamed;

public final class RuleEngineProvider extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    @Override
    public final Object invoke() {
        Scope rootScope;
        KoinProvider koinProvider = this.owner;
        if (koinProvider instanceof ScopeHolder) {
            rootScope = ((ScopeHolder) koinProvider).getScope();
        } else {
            rootScope = koinProvider.getKoin().scopeRegistry.rootScope;
        }
        return rootScope.get(ClassRefs.toClassRef(DelayActionDao.class), null, null);
    }

    public RuleEngineProvider(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }
}
