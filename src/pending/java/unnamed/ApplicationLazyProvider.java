package unnamed;

import android.app.Application;

/**
 * Lazily resolves the Application, through n31.d() when possible, otherwise through getKoin().
 */
public final class ApplicationLazyProvider extends b41 implements zc0 {
    public final h31 provider;
    public ApplicationLazyProvider(h31 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final Object c() {
        h31 koinProvider = this.provider;
        if (koinProvider instanceof n31) {
            return ((n31) koinProvider).d().b(qv1.a(Application.class), null, null);
        }
        return koinProvider.getKoin().a.d.b(qv1.a(Application.class), null, null);
    }
}
