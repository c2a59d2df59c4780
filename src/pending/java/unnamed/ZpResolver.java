package unnamed;

public final class ZpResolver extends LambdaImpl implements ValueFactory {
    public final KoinProvider owner;

    public ZpResolver(KoinProvider provider) {
        super(0);
        this.owner = provider;
    }

    @Override
    public final Object invoke() {
        // Looks up SceneRepository3 in the owner's scope if it has one, otherwise in the root
        // scope.
        return (this.owner instanceof ScopeHolder ? ((ScopeHolder) this.owner).getScope() : this.owner.getKoin().registry.rootScope).get(ClassRefs.kotlinClass(SceneRepository3.class), null, null);
    }
}
