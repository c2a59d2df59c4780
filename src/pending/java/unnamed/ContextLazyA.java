package unnamed;

import android.content.Context;

/**
 * Lazily resolves the Context, through n31.d() when the provider is an n31, otherwise through
 * getKoin().
 */
public final class ContextLazyA extends b41 implements zc0 {
    public final h31 provider;
    public ContextLazyA(h31 koinProvider) {
        super(0);
        this.provider = koinProvider;
    }

    @Override
    public final Object c() {
        h31 koinProvider = this.provider;
        if (koinProvider instanceof n31) {
            return ((n31) koinProvider).d().b(qv1.a(Context.class), null, null);
        }
        return koinProvider.getKoin().a.d.b(qv1.a(Context.class), null, null);
    }
}
