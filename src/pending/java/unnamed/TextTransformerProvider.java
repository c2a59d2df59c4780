package unnamed;

public final class TextTransformerProvider extends LambdaBase implements NoArgFunction {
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
        return (owner instanceof ScopeHolder ? ((ScopeHolder) owner).getScope() : owner.getKoin().scopeRegistry.rootScope).get(ClassRef.of(TextTransformer2.class), null, null);
    }
}
