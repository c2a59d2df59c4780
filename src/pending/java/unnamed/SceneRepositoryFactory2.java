package unnamed;

import com.hihonor.sceneservice.core.infrastructure.repository.AmapAdCodeInfoRepository;

/**
 * Koin definition lambda; both arguments are null-checked but unused, and a new
 * AmapAdCodeInfoRepository is returned.
 */
public final class SceneRepositoryFactory2 extends Lambda implements Function2 {
    public static final SceneRepositoryFactory2 INSTANCE = new SceneRepositoryFactory2();

    public SceneRepositoryFactory2() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope2 scope2 = (Scope2) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.h(scope2, "$this$single");
        Intrinsics.h(definitionParameters, "it");
        return new AmapAdCodeInfoRepository();
    }
}
