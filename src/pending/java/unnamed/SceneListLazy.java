package unnamed;

public final class SceneListLazy extends LambdaImpl implements Function0 {
    public final KoinProvider $this_inject;

    public SceneListLazy(KoinProvider koinProvider) {
        super(0);
        this.$this_inject = koinProvider;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        KoinProvider koinProvider = this.$this_inject;
        if (koinProvider instanceof ScopeHolder) {
            return ((ScopeHolder) koinProvider).getScope().b(ClassRefs.forClass(SceneRepository3.class), null, null);
        }
        return koinProvider.getKoin().a.d.b(ClassRefs.forClass(SceneRepository3.class), null, null);
    }
}
