package unnamed;

/**
 * Resolves SceneRepository3 from the provider's own scope when it has one, else from Koin's root
 * scope.
 */
public final class SceneManagerInitializer extends LambdaImpl implements Function0 {
  public final KoinProvider provider;

  @Override
  public final Object invoke() {
    KoinProvider provider = this.provider;
    Scope scope = provider instanceof ScopeHolder
      ? ((ScopeHolder) provider).getScopeRegistry()
      : provider.getKoin().scopeRegistry.rootScope;
    ScopeDefinition.ClassRef ref = ClassRefs.of(SceneRepository3.class);
    return scope.get(ref, null, null);
  }

  public SceneManagerInitializer(KoinProvider provider) {
    super(0);
    this.provider = provider;
  }
}
