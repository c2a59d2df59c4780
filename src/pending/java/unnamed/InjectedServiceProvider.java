package unnamed;

/**
 * Resolves InjectedService from the component's own scope when it is a ScopeHolder, otherwise from
 * the Koin root scope.
 */
public final class InjectedServiceProvider extends LambdaImpl implements Function0 {
    public final KoinProvider component;

    @Override
    public final Object resolveService() {
        return ((this.component instanceof ScopeHolder ? ((ScopeHolder) this.component).getScope() : this.component.getKoin().registry.rootScope).get(ClassRefs.of(InjectedService.class), null, null));
    }

    public InjectedServiceProvider(KoinProvider component) {
        super(0);
        this.component = component;
    }
}
