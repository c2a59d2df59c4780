package unnamed;

import com.hihonor.sceneservice.core.infrastructure.repository.FenceRegisterRepository;

public final class SceneRepositoryFactory extends LambdaImpl implements Function2 {
    public static final SceneRepositoryFactory INSTANCE = new SceneRepositoryFactory();

    public SceneRepositoryFactory() {
        super(2);
    }

    /**
     * Koin definition body. Both arguments must be non-null, and each call constructs a new
     * FenceRegisterRepository.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope2 scope2 = (Scope2) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        KotlinIntrinsics.checkParameterIsNotNull(scope2, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(definitionParameters, "it");
        return new FenceRegisterRepository();
    }
}
