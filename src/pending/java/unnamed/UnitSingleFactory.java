package unnamed;

public final class UnitSingleFactory extends LambdaImpl implements Function2 {
    public static final UnitSingleFactory INSTANCE = new UnitSingleFactory();

    @Override
    public final Object invoke(Object scopeArg, Object paramsArg) {
        Scope2 scope = (Scope2)scopeArg;
        DefinitionParameters params = (DefinitionParameters)paramsArg;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(params, "it");
        // Every call returns the same SceneInitManager.INSTANCE.
        return SceneInitManager.INSTANCE;
    }

    public UnitSingleFactory() {
        super(2);
    }
}
