package unnamed;

/**
 * Definition lambda for a scope and injection parameters. Both must be non-null, and each call
 * returns a new SettingsAbility.
 */
public final class SingleInstanceDefinition extends LambdaImpl implements Function2 {
   public static final SingleInstanceDefinition INSTANCE = new SingleInstanceDefinition();

   public SingleInstanceDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object receiver, Object params) {
      Scope2 scope = (Scope2)receiver;
      InjectionParameters parameters = (InjectionParameters)params;
      KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
      KotlinIntrinsics.checkParameterIsNotNull(parameters, "it");
      return new SettingsAbility();
   }
}
