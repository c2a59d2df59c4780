package unnamed;

import com.hihonor.sceneservice.core.infrastructure.repository.AutoPushRepository;

/**
 * Definition used through a single-style registration. It returns a new AutoPushRepository each
 * time it is invoked.
 */
public final class RepositoryDefinition extends LambdaImpl implements Function2 {

    public static final RepositoryDefinition INSTANCE = new RepositoryDefinition();

    public RepositoryDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope2 scope2 = (Scope2) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        KotlinIntrinsics.checkParameterIsNotNull(scope2, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(definitionParameters, "it");
        // Both arguments are null-checked, but neither affects the result.
        return new AutoPushRepository();
    }
}
