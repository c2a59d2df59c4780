package unnamed;

public final class KoinTextTransformerFactory extends b41 implements zc0 {
    public final h31 scope;

    public KoinTextTransformerFactory(h31 component) {
        super(0);
        this.scope = component;
    }

    @Override
    public final Object c() {
        h31 koin = this.scope;
        // Looks up a TextTransformer2 on every call. n31 components use their own d(), and others
        // go through getKoin().
        return (koin instanceof n31 ? ((n31) koin).d() : koin.getKoin().a.d).b(qv1.a(TextTransformer2.class), null, null);
    }
}
