package unnamed;

import android.content.Context;

/**
 * Same Context lookup as ContextLazyA, used by unregisterByNfcUid instead of registerFence.
 */
public final class ContextLazyC extends b41 implements zc0 {
    public final h31 provider;
    public ContextLazyC(h31 koinProvider) {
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
