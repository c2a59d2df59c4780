/*
 * Koin definition that returns the shared ReSubscribeManager.INSTANCE for any scope and
 * parameters, so every resolution yields that same object.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class SceneDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
   public static final SceneDefinition INSTANCE = new SceneDefinition();

   public SceneDefinition() {
      // Arity 2 matches the two inputs Koin passes: the definition scope and the parameters
      // holder.
      super(2);
   }

   public final Object invoke(Object scope, Object parameters) {
      Scope definitionScope = (Scope) scope;
      ParametersHolder it = (ParametersHolder) parameters;
      KotlinIntrinsics.checkParameterIsNotNull(definitionScope, "$this$single");
      KotlinIntrinsics.checkParameterIsNotNull(it, "it");
      return ReSubscribeManager.INSTANCE;
   }
}
