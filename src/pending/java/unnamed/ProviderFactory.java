package unnamed;

/**
 * Koin factory definition: each call creates a new PushTokenNetworkService. Both arguments must be
 * non-null.
 */
public final class ProviderFactory extends ArityLambda implements TwoArgFunction {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    public ProviderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope2 scope2 = (Scope2) obj;
        DefinitionArgs definitionArgs = (DefinitionArgs) obj2;
        NullChecks.checkParameter(scope2, "$this$factory");
        NullChecks.checkParameter(definitionArgs, "it");
        return new PushTokenNetworkService();
    }
}
