package unnamed;

/**
 * Two-argument definition factory. It rejects null arguments and returns a fresh
 * SceneNetworkService on every invoke.
 */
public final class HelperFactory extends LambdaImpl implements Function2 {
    public static final HelperFactory INSTANCE = new HelperFactory();

    public HelperFactory() {
        super(2);
    }

    @Override
    public final Object invoke(final Object scope2, final Object definitionParameters) {
        final Scope2 scope = (Scope2) scope2;
        final hm1 params = (hm1) definitionParameters;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(params, "it");
        return new SceneNetworkService();
    }
}
