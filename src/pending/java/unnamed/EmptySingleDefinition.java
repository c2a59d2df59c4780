package unnamed;

/**
 * Definition for a single. Beyond null-checking the scope and parameters, it ignores both and
 * always returns the shared AwarenessClientProxy instance.
 */
public final class EmptySingleDefinition extends LambdaImpl implements TwoArgFunction {
    public static final EmptySingleDefinition INSTANCE = new EmptySingleDefinition();

    public EmptySingleDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DefinitionScope scope = (DefinitionScope) obj;
        DefinitionParams definitionParameters = (DefinitionParams) obj2;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(definitionParameters, "it");
        return AwarenessClientProxy.INSTANCE;
    }
}
