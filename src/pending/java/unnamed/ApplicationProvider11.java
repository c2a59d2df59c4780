package unnamed;

import kotlin.jvm.functions.Function0;

import org.koin.core.component.KoinScopeComponent;

import android.app.Application;

public final class ApplicationProvider11 extends LambdaBase implements Function0 {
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
        return (owner instanceof KoinScopeComponent ? ((KoinScopeComponent) owner).getScope() : owner.getKoin().getScopeRegistry().getRootScope()).get(ClassRef.of(Application.class), null, null);
    }
}
