package unnamed;

public final class SingleItemTransform extends LambdaImpl implements Function2 {
    public static final SingleItemTransform INSTANCE = new SingleItemTransform();

    public SingleItemTransform() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope2 single = (Scope2) o;
        DefinitionParameters it = (DefinitionParameters) o1;
        KotlinIntrinsics.checkParameterIsNotNull(single, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(it, "it");
        // Both arguments are ignored, and the same DelayActionManager instance is always returned,
        // so every resolution shares one object.
        return DelayActionManager.INSTANCE;
    }
}
