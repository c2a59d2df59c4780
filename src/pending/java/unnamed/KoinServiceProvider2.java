package unnamed;

public final class KoinServiceProvider2 extends LambdaImpl implements Function0 {
    public final KoinProvider koin;

    public KoinServiceProvider2(KoinProvider koin) {
        super(0);
        this.koin = koin;
    }

    @Override
    public final Object invoke() {
        // A ScopeHolder supplies its own scope; any other provider falls back to the scope reached
        // through getKoin().
        KoinProvider scope = koin;
        Scope2 realScope;
        if (scope instanceof ScopeHolder) {
            realScope = ((ScopeHolder) scope).getScope();
        } else {
            realScope = scope.getKoin().a.d;
        }

        // No qualifier and no parameters.
        return realScope.get(
                ClassRefs.of(TtsMessageStore.class),
                null,
                null
        );
    }
}
