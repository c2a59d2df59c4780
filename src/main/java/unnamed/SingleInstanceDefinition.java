/*
 * Koin definition lambda that returns a new SettingsAbility on each call, after checking that the
 * scope receiver and the parameter holder are non-null; the shared INSTANCE serves as that
 * definition.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class SingleInstanceDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
   public static final SingleInstanceDefinition INSTANCE = new SingleInstanceDefinition();

   public SingleInstanceDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object receiver, Object params) {
      Scope scope = (Scope)receiver;
      ParametersHolder parameters = (ParametersHolder)params;
      KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
      KotlinIntrinsics.checkParameterIsNotNull(parameters, "it");
      return new SettingsAbility();
   }
}
