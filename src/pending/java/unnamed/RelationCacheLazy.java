package unnamed;

public final class RelationCacheLazy extends Lambda implements Function0 {
    public final KoinProvider provider;

    @Override
    public final Object invoke() {
        KoinProvider $receiver = this.provider;
        KoinScope globalContext = $receiver instanceof ScopeHolder ? ((ScopeHolder) $receiver).getScope() : $receiver.getKoin().registry.rootScope;
        KClass clazz = Reflection.getOrCreateKotlinClass(SceneEventStore.class);
        return globalContext.get(clazz, null, null);
    }

    public RelationCacheLazy(KoinProvider koinProvider) {
        super(0);
        this.provider = koinProvider;
    }
}
