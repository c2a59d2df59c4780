package unnamed;

public final class ProviderFactory2 extends LambdaImpl implements Function2 {
    public static final ProviderFactory2 INSTANCE = new ProviderFactory2();

    @Override
    public final Object invoke(Object scopeArg, Object paramsArg) {
        Scope2 scope = (Scope2)scopeArg;
        DefinitionParameters params = (DefinitionParameters)paramsArg;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$factory");
        KotlinIntrinsics.checkParameterIsNotNull(params, "it");
        // A new ExecutionService is built on every resolution.
        return new ExecutionService();
    }

    public ProviderFactory2() {
        super(2);
    }
}
