package unnamed;

/**
 * Koin single definition: every resolution yields the same ReSubscribeManager.INSTANCE.
 */
public final class SceneDefinition extends LambdaImpl implements Function2 {
   public static final SceneDefinition INSTANCE = new SceneDefinition();

   public SceneDefinition() {
      super(2);
   }

   /**
    * Parameters are checked for null and otherwise ignored.
    */
   public final Object invoke(Object scope, Object parameters) {
      Scope2 definitionScope = (Scope2) scope;
      DefinitionParameters it = (DefinitionParameters) parameters;
      KotlinIntrinsics.checkParameterIsNotNull(definitionScope, "$this$single");
      KotlinIntrinsics.checkParameterIsNotNull(it, "it");
      return ReSubscribeManager.INSTANCE;
   }
}
