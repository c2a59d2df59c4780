package unnamed;

/**
 * Stateless two-argument factory that builds a new ServiceRegistry on each call.
 */
public final class ServiceFactory extends LambdaBase implements TwoArgFunction {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(2);
    }

    @Override // unnamed.TwoArgFunction
    public final Object invoke(Object o, Object o1) {
        Scope2 scope = (Scope2) o;
        DefinitionParameters parameters = (DefinitionParameters) o1;
        // Both the scope and the parameters must be non-null, though neither is used.
        RuntimeChecks.checkParameterNotNull(scope, "$this$single");
        RuntimeChecks.checkParameterNotNull(parameters, "it");
        return new ServiceRegistry();
    }
}
