package unnamed;

import android.app.Application;

public final class ApplicationResolver extends LambdaImpl implements Function0 {
    public final KoinProvider koinComponent;

    public ApplicationResolver(KoinProvider koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinProvider koinComponent = this.koinComponent;
        // Resolves from the component's own scope when it holds one, and otherwise from the root
        // scope of its Koin instance.
        if (koinComponent instanceof ScopeHolder) {
            return ((ScopeHolder) koinComponent).getScope().get(ClassRefs.of(Application.class), null, null);
        } else {
            return koinComponent.getKoin().scopeRegistry.rootScope
                    .get(ClassRefs.of(Application.class), null, null);
        }
    }
}
