package unnamed;

/**
 * Resolves SceneEventFilter from the component's own scope when it has one, otherwise from the
 * scope reached through getKoin().
 */
public final class SubscriberInitializer extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    public SubscriberInitializer(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override
    public final Object invoke() {
        Scope scope;
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) koinComponent).getScope();
        } else {
            scope = koinComponent.getKoin().a.d;
        }
        return scope.get(Reflection.getOrCreateKotlinClass(SceneEventFilter.class), null, null);
    }
}
