package unnamed;

import android.app.Application;

public final class ApplicationLocator extends Lambda implements Function0 {
    public final KoinComponent koinOwner;

    /**
     * Resolves the Application from the component's own scope if it is a ScopeHolder, else from
     * the Koin root scope.
     */
    public ApplicationLocator(KoinComponent koinComponent) {
        super(0);
        this.koinOwner = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.koinOwner;
        return (koinComponent instanceof ScopeHolder ? ((ScopeHolder) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope).b(ClassRef.from(Application.class), null, null);
    }
}
