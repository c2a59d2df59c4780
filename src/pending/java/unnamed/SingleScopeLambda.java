package unnamed;

/**
 * Ignores its scope and parameters and always returns PowerKitManager2.INSTANCE. Both arguments
 * must still be non-null.
 */
public final class SingleScopeLambda extends LambdaImpl implements Function2 {
    public static final SingleScopeLambda INSTANCE = new SingleScopeLambda();

    @Override
    public final Object invoke(Object receiver, Object params) {
        Scope2 scope2 = (Scope2) receiver;
        DefinitionParameters definitionParameters = (DefinitionParameters) params;
        KotlinIntrinsics.checkParameterIsNotNull(scope2, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(definitionParameters, "it");
        return PowerKitManager2.INSTANCE;
    }

    public SingleScopeLambda() {
        super(2);
    }
}
