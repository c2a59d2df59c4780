package unnamed;

import android.app.Application;

public final class ApplicationProvider9 extends b41 implements zc0 {
    public final h31 owner;

    public ApplicationProvider9() {
        super(0);
        // The component is read once at construction, so later reassignment of
        // ComponentHolder.component is not seen.
        this.owner = ComponentHolder.component;
    }

    // Resolves the Application from the owner's own scope, or else from the root scope of its Koin instance
    @Override
    public final Object c() {
        h31 component = this.owner;
        return (component instanceof n31 ? ((n31) component).d() : component.getKoin().a.d).b(qv1.a(Application.class), null, null);
    }
}
