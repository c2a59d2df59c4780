package unnamed;

public final class NewInstanceDefinition extends LambdaImpl implements pd0 {
    public static final NewInstanceDefinition INSTANCE = new NewInstanceDefinition();

    public NewInstanceDefinition() {
        // Arity 2: the scope and the parameters.
        super(2);
    }

    @Override
    public final Object r(Object obj, Object firstParameter) {
        Scope2 scope2 = (Scope2) obj;
        hm1 parameters = (hm1) firstParameter;
        KotlinIntrinsics.checkParameterIsNotNull(scope2, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(parameters, "it");
        // Each call builds a new instance. Both arguments must be non-null.
        return new AMapAdCodeInfoSearcher();
    }
}
