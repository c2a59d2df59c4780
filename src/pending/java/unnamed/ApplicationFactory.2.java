package unnamed;

import android.app.Application;

/**
 * Resolves the Application from Koin for the given component when invoked.
 */
public final class ApplicationFactory extends Lambda implements Function0 {
    public final KoinProvider component;

    @Override
    public final Object invoke() {
        KoinProvider holder = this.component;
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return (holder instanceof ScopeHolder ? ((ScopeHolder) holder).getScope() : holder.getKoin().scopeRegistry.rootScope)
                .get(Reflection.typeOf(Application.class), null, null);
    }

    public ApplicationFactory(KoinProvider component) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.component = component;
    }
}
