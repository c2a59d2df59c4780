package unnamed;

import android.app.Application;

public final class ApplicationProvider extends LambdaImpl implements ValueSupplier {
    public final KoinProvider owner;
    public ApplicationProvider(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.owner;
        // Uses the owner's own scope when it has one, else the Koin root scope.
        if (koinProvider instanceof ScopeHolder) {
            return ((ScopeHolder) koinProvider).getScope().get(ClassRefs.of(Application.class), null, null);
        }
        return koinProvider.getKoin().registry.root.get(ClassRefs.of(Application.class), null, null);
    }
}
