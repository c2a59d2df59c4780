/*
 * Lazily supplies the Android Application instance from Koin: invoke hands off to
 * resolveApplication, which picks a scope from the stored component and resolves Application with
 * no qualifier and no parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.Koin;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationProvider5 extends Lambda<Object> implements Function0<Object> {
   public final KoinComponent scope;

   @Override
   public final Object invoke() {
      // Each call resolves again; nothing is cached here.
      return resolveApplication();
   }

   public final Object resolveApplication() {
      KoinComponent provider = this.scope;
      // A KoinScopeComponent resolves from its own scope. Any other provider uses the root scope of its
      // Koin.
      return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope())
            .resolveInstance(Reflection.getOrCreateKotlinClass(Application.class), null, null);
   }

   public ApplicationProvider5(KoinComponent provider) {
      // An arity of zero matches Function0, whose invoke takes no arguments.
      super(0);
      this.scope = provider;
   }
}
