package unnamed;

public final class ServiceDefinition2 extends LambdaImpl implements Function2 {
    public static final ServiceDefinition2 instance = new ServiceDefinition2();

    public ServiceDefinition2() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object params) {
        Scope2 scope = (Scope2) obj;
        DefinitionParameters parametersDefinition = (DefinitionParameters) params;
        Intrinsics.checkParameterIsNotNull(scope, "$this$single");
        Intrinsics.checkParameterIsNotNull(parametersDefinition, "it");
        return new ConditionFactory();
    }
}
