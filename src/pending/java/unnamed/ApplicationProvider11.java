package unnamed;

import android.app.Application;

public final class ApplicationProvider11 extends LambdaBase implements NoArgFunction {
    public final DiComponent owner;

    public ApplicationProvider11(DiComponent component) {
        super(0);
        this.owner = component;
    }

    @Override // unnamed.NoArgFunction
    public final Object invoke() {
        DiComponent owner = this.owner;
        // A component with its own scope resolves from that scope; any other component uses the
        // container's root scope.
        return (owner instanceof ScopeHolder ? ((ScopeHolder) owner).getScope() : owner.getKoin().scopeRegistry.rootScope).get(ClassRef.of(Application.class), null, null);
    }
}
