package unnamed;

import android.app.Application;

/**
 * Lazily resolves the Application, through n31.d() when the provider is an n31, otherwise through
 * getKoin().
 */
public final class ApplicationProvider12 extends b41 implements zc0 {
    public final h31 provider;

    public ApplicationProvider12(h31 koinProvider) {
        super(0);
        this.provider = koinProvider;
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
