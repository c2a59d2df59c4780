package unnamed;

import android.app.Application;

/**
 * Resolves Application from the owner's own scope when it is a ScopeHolder, otherwise from the
 * root scope.
 */
public final class KoinApplicationGetter extends LambdaImpl implements NoArgFunction {
    public final KoinProvider owner;

    public KoinApplicationGetter(KoinProvider owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        KoinProvider provider = this.owner;
        return (provider instanceof ScopeHolder ? ((ScopeHolder) provider).getScope() : provider.getKoin().scopeRegistry.rootScope)
                .get(ClassRefs.of(Application.class), null, null);
    }
}
