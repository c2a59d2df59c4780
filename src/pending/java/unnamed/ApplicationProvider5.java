package unnamed;

import android.app.Application;

public final class ApplicationProvider5 extends LambdaImpl implements Function0 {
   public final KoinProvider scope;

   @Override
   public final Object resolveApplication() {
      KoinProvider provider = this.scope;
      // A KoinComponent resolves from its own scope. Any other provider uses the root scope of its
      // Koin.
      return (provider instanceof KoinComponent ? ((KoinComponent) provider).getScope() : provider.getKoin().scopeRegistry.rootScope)
            .resolveInstance(ClassRefs.toKClass(Application.class), null, null);
   }

   public ApplicationProvider5(KoinProvider provider) {
      super(0);
      this.scope = provider;
   }
}
