package unnamed;

public final class EventManagerFactory extends b41 implements zc0 {
    public final h31 koinComponent;

    public EventManagerFactory(h31 koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object c() {
        h31 component = this.koinComponent;
        // Resolves SceneEventFilter. An n31 component supplies d(); any other component goes
        // through getKoin().
        return (component instanceof n31 ? ((n31) component).d() : component.getKoin().a.d).b(qv1.a(SceneEventFilter.class), null, null);
    }
}
