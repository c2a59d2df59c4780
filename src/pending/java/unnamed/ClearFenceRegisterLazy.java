package unnamed;

public final class ClearFenceRegisterLazy extends LambdaImpl implements Function0 {
    public final KoinProvider $this_inject;

    public ClearFenceRegisterLazy(KoinProvider koinProvider) {
        super(0);
        this.$this_inject = koinProvider;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        KoinProvider koinProvider = this.$this_inject;
        if (koinProvider instanceof ScopeHolder) {
            return ((ScopeHolder) koinProvider).getScope().b(ClassRefs.forClass(FenceRegister.class), null, null);
        }
        return koinProvider.getKoin().a.d.b(ClassRefs.forClass(FenceRegister.class), null, null);
    }
}
