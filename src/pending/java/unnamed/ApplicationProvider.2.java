package unnamed;

import android.app.Application;

public final class ApplicationProvider extends Lambda implements Function0 {
    public final KoinComponent owner;

    public ApplicationProvider(KoinComponent owner) {
        super(0);
        this.owner = owner;
    }

    public final Object invoke() {
        KoinComponent owner = this.owner;
        if (owner instanceof ScopeHolder) {
            ObjectRegistry registry = ((ScopeHolder) owner).getScope();
            return registry.get(ClassRef.of(Application.class), null, null);
        } else {
            return owner.getKoin().a.d.get(ClassRef.of(Application.class), null, null);
        }
    }
}
