package unnamed;

public final class MusicPlayerLazyInit extends b41 implements zc0 {
    public final h31 koinComponent;

    /**
     * Looks up MediaCache with no qualifier or parameters. n31 components are asked through d()
     * instead of getKoin().
     */
    @Override
    public final Object c() {
        h31 component = this.koinComponent;
        return (component instanceof n31 ? ((n31) component).d() : component.getKoin().a.d)
                .b(qv1.a(MediaCache.class), null, null);
    }

    public MusicPlayerLazyInit(h31 $receiver) {
        super(0);
        this.koinComponent = $receiver;
    }
}
