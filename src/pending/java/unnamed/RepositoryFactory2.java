package unnamed;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneExeLogRepository;

/**
 * Two-argument definition factory. It rejects null arguments and returns a fresh
 * SceneExeLogRepository on every invoke.
 */
public final class RepositoryFactory2 extends LambdaImpl implements Function2 {
    public static final RepositoryFactory2 INSTANCE = new RepositoryFactory2();

    public RepositoryFactory2() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope2, Object definitionParameters) {
        Scope2 scope = (Scope2) scope2;
        hm1 params = (hm1) definitionParameters;
        KotlinIntrinsics.checkParameterIsNotNull(scope, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(params, "it");
        return new SceneExeLogRepository();
    }
}
