package unnamed;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneActionExeRepository;

public final class RepositoryFactory4 extends LambdaImpl implements TwoArgFunction {

    public static final RepositoryFactory4 INSTANCE = new RepositoryFactory4();

    public RepositoryFactory4() {
        super(2);

    }

    @Override
    public final Object invoke(Object first, Object second) {
        Scope2 scope = (Scope2) first;
        DefinitionArgs params = (DefinitionArgs) second;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(params, "");

        return new SceneActionExeRepository();
    }
}
