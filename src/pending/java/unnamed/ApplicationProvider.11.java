package unnamed;

import android.app.Application;

public final class ApplicationProvider extends Lambda implements Function0 {
    public final KoinProvider $this_inject;

    public ApplicationProvider(KoinProvider koinProvider) {
        // Arity 0: the Lazy calls invoke with no arguments.
        super(0);
        this.$this_inject = koinProvider;
    }

    // Resolves the Application from the component's own scope, or from the root scope otherwise.
    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.$this_inject;
        ScopeHolder scopeHolder = (ScopeHolder) (koinProvider instanceof ScopeHolder ? koinProvider : null);
        // The lookup passes no qualifier and no parameters.
        return (scopeHolder != null ? scopeHolder.getScope() : koinProvider.getKoin().a.d).b(ClassRefs.of(Application.class), null, null);
    }
}
