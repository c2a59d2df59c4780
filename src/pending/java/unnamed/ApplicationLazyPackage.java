package unnamed;

import android.app.Application;

public final class ApplicationLazyPackage extends b41 implements zc0 {
    public final h31 koinComponent;
    public ApplicationLazyPackage(h31 provider) {
        super(0);
        koinComponent = provider;
    }
    
    @Override
    public final Object c() {
        h31 provider = koinComponent;
        return ((provider instanceof n31) ? ((n31) provider).d() : 
            provider.getKoin().a.d).b(qv1.a(Application.class), null, null);
    }
}
