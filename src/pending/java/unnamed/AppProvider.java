package unnamed;

import android.app.Application;

/**
 * Lazily supplies the Application for HiAnalyticsUtils.appLazy.
 */
public final class AppProvider extends b41 implements zc0 {
    public final h31 $this_inject;

    public AppProvider(h31 koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override // unnamed.zc0
    public final Object c() {
        h31 koinComponent = this.$this_inject;
        // An n31 component uses its own scope; any other component resolves through getKoin().
        return (koinComponent instanceof n31 ? ((n31) koinComponent).d() : koinComponent.getKoin().a.d).b(qv1.a(Application.class), null, null);
    }
}
