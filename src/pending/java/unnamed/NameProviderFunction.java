package unnamed;

public final class NameProviderFunction extends LambdaImpl implements Function0 {
   public final KoinProvider scope;

   @Override
   public final Object invoke() {
      KoinProvider provider = this.scope;
      // Resolves NameProvider from the provider's own scope when it holds one, otherwise from the
      // root scope.
      return (provider instanceof ScopeHolder ? ((ScopeHolder) provider).getScope() : provider.getKoin().registry.rootScope)
              .get(ClassRefs.kotlinClass(NameProvider.class), null, null);
   }

   public NameProviderFunction(KoinProvider provider) {
      super(0);
      this.scope = provider;
   }
}
