package unnamed;

import android.app.Application;

public final class ApplicationLookup extends LambdaImpl implements zc0 {

    public final KoinProvider koinProvider;

    public ApplicationLookup(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    /**
     * Resolves the Application from the provider's own scope when it is a ScopeHolder, otherwise
     * through getKoin().
     */
    @Override
    public final Object c() {
        KoinProvider provider = koinProvider;
        return (provider instanceof ScopeHolder ? ((ScopeHolder) provider).getScope() : provider.getKoin().a.d).b(ClassRefs.forClass(Application.class), null, null);
    }
}
