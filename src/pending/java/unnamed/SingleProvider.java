package unnamed;

public final class SingleProvider extends LambdaImpl implements Function2 {
    public static final SingleProvider INSTANCE = new SingleProvider();

    public SingleProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope $this$single = (Scope) obj;
        DefinitionParameters it = (DefinitionParameters) obj2;
        Intrinsics.checkParameterIsNotNull($this$single, "$this$single");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new ActionCatalog();
    }
}
