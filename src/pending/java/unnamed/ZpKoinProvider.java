package unnamed;

public final class ZpKoinProvider extends b41 implements zc0 {

    @Override
    public final Object c() {
        SceneManager manager = SceneManager.INSTANCE;
        return ((Object) manager instanceof n31 ? ((n31) (Object) manager).d() : h31.a.a().a.d)
                .b(qv1.a(SceneRepository3.class), null, null);
    }

    public ZpKoinProvider() {
        super(0);
    }

}
