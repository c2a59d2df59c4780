/*
 * Koin lazy provider that resolves NameProvider for the held component. A KoinScopeComponent uses
 * its own scope, and any other component uses the root scope of its Koin instance; get is called
 * with no qualifier and no parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class NameProviderFunction extends Lambda<Object> implements Function0<Object> {
   public final KoinComponent scope;

   @Override
   public final Object invoke() {
      KoinComponent provider = this.scope;
      return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope())
              .get(Reflection.getOrCreateKotlinClass(NameProvider.class), null, null);
   }

   public NameProviderFunction(KoinComponent provider) {
      super(0);
      this.scope = provider;
   }
}
