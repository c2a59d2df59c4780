package unnamed;

import android.app.Application;

public final class ApplicationProvider extends b41 implements zc0 {
    public final h31 owner;

    @Override
    public final Object c() {
        h31 koinProvider = this.owner;
        return (koinProvider instanceof n31 ? ((n31) koinProvider).d() : koinProvider.getKoin().a.d)
                .b(qv1.a(Application.class), null, null);
    }

    public ApplicationProvider(h31 koinProvider) {
        super(0);
        this.owner = koinProvider;
    }
}
