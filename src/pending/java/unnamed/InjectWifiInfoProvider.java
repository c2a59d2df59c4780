package unnamed;

/**
 * Resolves the {@link WifiInfoProvider} from the scope of the given provider.
 */
public final class InjectWifiInfoProvider extends LambdaImpl implements NoArgFunction {
    public final KoinProvider koin;

    public InjectWifiInfoProvider(KoinProvider koinProvider) {
        super(0);
        this.koin = koinProvider;
    }

    @Override
    public final Object produce() {
        KoinProvider koinProvider = this.koin;
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope)
                .resolveInstance(Reflections.classOf(WifiInfoProvider.class), null, null);
    }
}
