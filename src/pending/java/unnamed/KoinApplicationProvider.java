package unnamed;

import android.app.Application;

/**
 * koin应用程序提供器
 */
public final class KoinApplicationProvider extends b41 implements zc0 {
    public final h31 scope;

    public KoinApplicationProvider(h31 koinComponent) {
        super(0);
        this.scope = koinComponent;
    }

    @Override
    public final Object c() {
        t22 koin;
        // An n31 scope supplies its instance through d(); any other scope is read through
        // getKoin().
        if (this.scope instanceof n31) {
            koin = ((n31) this.scope).d();
        } else {
            koin = this.scope.getKoin().a.d;
        }
        return koin.b(qv1.a(Application.class), null, null);
    }
}
