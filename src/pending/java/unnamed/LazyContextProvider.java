package unnamed;

import android.content.Context;

/**
 * Resolves the Context for AutoPushHelper, using its scope when it has one and otherwise the Koin
 * root scope.
 */
public final class LazyContextProvider extends Lambda implements Function0 {
    @Override
    public Context invoke() {
        Scope rootScope;
        Object scopedHolder = AutoPushHelper.INSTANCE;
        if (scopedHolder instanceof ScopeHolder) {
            rootScope = ((ScopeHolder) scopedHolder).getScope();
        } else {
            rootScope = KoinComponent.DefaultImpls.getKoin().scopeRegistry.rootScope;
        }
        return (Context) rootScope.get(ClassRefs.toKClass(Context.class), null, null);
    }

    public LazyContextProvider() {
        super(0);
    }
}
