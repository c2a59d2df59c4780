package unnamed;

import kotlin.jvm.functions.Function0;

import org.koin.core.component.KoinScopeComponent;

public final class TextTransformerProvider extends LambdaBase implements Function0 {
    public final DiComponent owner;

    public TextTransformerProvider(DiComponent component) {
        super(0);
        this.owner = component;
    }

    @Override // unnamed.NoArgFunction
    public final Object invoke() {
        DiComponent owner = this.owner;
        // Same lookup as the other providers, resolving TextTransformer2 from the component scope
        // or the root scope.
        return (owner instanceof KoinScopeComponent ? ((KoinScopeComponent) owner).getScope() : owner.getKoin().getScopeRegistry().getRootScope()).get(ClassRef.of(TextTransformer2.class), null, null);
    }
}
