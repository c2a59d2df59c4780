package unnamed;

public final class KoinZpProvider extends LambdaImpl implements ValueFactory {
    public final KoinProvider owner;

    public KoinZpProvider(KoinProvider provider) {
        super(0);
        this.owner = provider;
    }

    @Override
    public final Object invoke() {
        // Resolves SceneRepository3 from the owner's own scope when it holds one, else from the
        // root scope.
        return (this.owner instanceof ScopeHolder ? ((ScopeHolder) this.owner).getScope() : this.owner.getKoin().registry.rootScope).get(ClassRefs.kotlinClass(SceneRepository3.class), null, null);
    }
}
