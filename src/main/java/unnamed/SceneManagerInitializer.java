/*
 * Kotlin lambda used as the initializer of a lazy value; when invoked, it resolves a
 * SceneRepository3 from Koin. It uses the provider's own scope if the provider is a
 * KoinScopeComponent, and otherwise the root scope of the provider's Koin.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class SceneManagerInitializer extends Lambda<Object> implements Function0<Object> {
  public final KoinComponent provider;

  @Override
  public final Object invoke() {
    KoinComponent provider = this.provider;
    Scope scope = provider instanceof KoinScopeComponent
      ? ((KoinScopeComponent) provider).getScope()
      : provider.getKoin().getScopeRegistry().getRootScope();
    kotlin.reflect.KClass<?> ref = Reflection.getOrCreateKotlinClass(SceneRepository3.class);
    // It passes no qualifier and no parameters, so the default definition for that class is
    // returned.
    return scope.get(ref, null, null);
  }

  public SceneManagerInitializer(KoinComponent provider) {
    // Arity 0 matches Function0.
    super(0);
    this.provider = provider;
  }
}
