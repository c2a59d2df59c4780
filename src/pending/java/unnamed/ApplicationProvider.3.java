package unnamed;

import android.app.Application;

public final class ApplicationProvider extends LambdaImpl implements Function0 {
    public final KoinProvider koin;

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.koin;
        if (koinProvider instanceof ScopeHolder) {
            return ((ScopeHolder) koinProvider).getRegistry().get(ClassRefs.classRef(Application.class), null, null);
        }
        return koinProvider.getKoin().instanceRegistry.rootScope.get(ClassRefs.classRef(Application.class), null, null);
    }

    public ApplicationProvider(KoinProvider provider) {
        super(0);
        this.koin = provider;
    }
}
