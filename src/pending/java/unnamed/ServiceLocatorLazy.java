package unnamed;

public final class ServiceLocatorLazy extends b41 implements zc0 {
    public final h31 $this_inject;

    public ServiceLocatorLazy(h31 koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    /**
     * Resolves SceneRepository3 on every call, from the component's own scope if it is an n31,
     * otherwise through getKoin().
     */
    @Override
    public final Object c() {
        h31 component = this.$this_inject;
        return (component instanceof n31 ? ((n31) component).d() : component.getKoin().a.d).b(qv1.a(SceneRepository3.class), null, null);
    }
}
