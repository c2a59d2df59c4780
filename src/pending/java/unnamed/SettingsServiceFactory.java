package unnamed;

/**
 * Resolves the CodeValidator for settingsService$delegate from the owner's own scope when it has
 * one, else from the Koin root scope.
 */
public final class SettingsServiceFactory extends Lambda implements Function0 {
    public final KoinComponent owner;

    public SettingsServiceFactory(KoinComponent koinComponent) {
        super(0);
        this.owner = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.owner;
        Scope rootScope = koinComponent instanceof ScopeHolder ? ((ScopeHolder) koinComponent).getScope() : koinComponent.getKoin().container.rootScope;
        KClass classInstance = Reflection.getOrCreateKotlinClass(CodeValidator.class);
        return rootScope.resolve(classInstance, null, null);
    }
}
