package unnamed;

public final class FenceRepositoryInitializer extends b41 implements zc0 {
    public final h31 $receiver;

    public FenceRepositoryInitializer(h31 receiver) {
        super(0);
        $receiver = receiver;
    }

    @Override
    public final Object c() {
        h31 receiver = $receiver;
        // Resolves FenceRepository from the receiver itself when it is an n31, otherwise through
        // getKoin().
        return (receiver instanceof n31 ? ((n31) receiver).d() : receiver.getKoin().a.d).b(qv1.a(FenceRepository.class), null, null);
    }
}
