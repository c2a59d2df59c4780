package unnamed;

import android.app.Application;

public final class ApplicationProvider extends Lambda implements Function0 {
    public final KoinComponent koinOwner;

    /**
     * Lazily resolves the Application from the component's own scope when it is a ScopeHolder,
     * otherwise from Koin's root scope.
     */
    public ApplicationProvider(KoinComponent koinComponent) {
        super(0);
        this.koinOwner = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.koinOwner;
        return (koinComponent instanceof ScopeHolder ? ((ScopeHolder) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope).b(ClassRef.from(Application.class), null, null);
    }
}
