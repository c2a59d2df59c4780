package unnamed;

import android.app.Application;

public final class KoinApplicationFactory extends b41 implements zc0 {
    public final h31 scope;

    public KoinApplicationFactory(h31 component) {
        super(0);
        this.scope = component;
    }

    @Override
    public final Object c() {
        // Looks up the Application on every call. n31 components use their own d(), and others go
        // through getKoin().
        h31 koin = this.scope;
        return (koin instanceof n31 ? ((n31) koin).d() : koin.getKoin().a.d).b(qv1.a(Application.class), null, null);
    }
}
