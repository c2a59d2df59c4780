package unnamed;

import android.app.Application;

public final class ApplicationProvider6 extends LambdaImpl implements Function0 {
    public final KoinComponent $this_inject;

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        return (koinComponent instanceof ScopeHolder ? ((ScopeHolder) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.instanceRegistry).resolveInstance(ClassRefs.of((Class<?>) Application.class), (Qualifier<Object>) null, (Function0<DefinitionParameters>) null);
    }

    public ApplicationProvider6(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
