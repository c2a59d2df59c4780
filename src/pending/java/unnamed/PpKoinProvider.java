package unnamed;

public final class PpKoinProvider extends b41 implements zc0 {
    public final h31 owner;

    @Override
    public final Object c() {
        h31 koinProvider = owner;
        return (koinProvider instanceof n31 ? ((n31) koinProvider).d() : koinProvider.getKoin().a.d)
                .b(qv1.a(ActionExeRepository.class), null, null);
    }

    public PpKoinProvider(h31 koinProvider) {
        super(0);
        this.owner = koinProvider;
    }
}
