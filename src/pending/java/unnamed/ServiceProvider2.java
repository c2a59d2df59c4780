package unnamed;

public final class ServiceProvider2 extends b41 implements zc0 {
    public final h31 scope;

    @Override
    public final Object c() {
        // Resolves TtsMessageStore through d() when scope is an n31, otherwise through getKoin().
        return ((this.scope instanceof n31) ?
                ((n31) this.scope).d() : this.scope.getKoin().a.d).b(qv1.a(TtsMessageStore.class), null, null);
    }

    public ServiceProvider2(h31 scope) {
        super(0);
        this.scope = scope;
    }
}
