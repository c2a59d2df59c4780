package unnamed;

public final class TriggerStateProvider extends LambdaImpl implements Function0 {
    public final KoinProvider koin;

    @Override
    public final Object resolveService() {
        // Resolves a StringPredicate from the koin's own scope when it is a ScopeHolder, otherwise
        // from the root scope.
        return ((this.koin instanceof ScopeHolder ? ((ScopeHolder) this.koin).getScope() : this.koin.getKoin().registry.rootScope).get(ClassRefs.of(StringPredicate.class), null, null));
    }

    public TriggerStateProvider(KoinProvider koin) {
        super(0);
        this.koin = koin;
    }
}
