package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationProvider13 extends Lambda<Object> implements Function0<Object> {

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
                .get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
