package unnamed;

import android.app.Application;

public final class ApplicationProvider13 extends LambdaImpl implements Function0 {

    public ApplicationProvider13() {
        super(0);
    }

    /**
     * Each call does a fresh Koin lookup for Application, with no qualifier and no parameters.
     * Nothing is cached here.
     */
    @Override
    public final Object invoke() {
        Object component = SceneDTOMapper.INSTANCE;
        // Resolve from the component's own scope if it has one, otherwise from the global root scope.
        return (component instanceof ScopeComponent
                ? ((ScopeComponent) component).getScope()
                : GlobalKoinContext.INSTANCE.get().scopeRegistry.rootScope)
                .get(ClassRefs.getOrCreateKotlinClass(Application.class), null, null);
    }
}
