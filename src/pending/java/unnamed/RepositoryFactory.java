package unnamed;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneNormalDatabase;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase;

/**
 * The receiver check names $this$single, so this lambda builds a Koin single definition.
 */
public final class RepositoryFactory extends Lambda implements Function2 {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public RepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope2 scope2 = (Scope2) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope2, "$this$single");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // Both database singletons are reached through the scope's Android context. The scene DAO
        // is wrapped in an adapter; the normal DAO is passed as is.
        return new SceneRepository2(new SceneDaoAdapter(SceneServiceDatabase.Companion.getInstance(KoinExtensions.androidContext(scope2)).sceneDao()),
                SceneNormalDatabase.Companion.getInstance(KoinExtensions.androidContext(scope2)).sceneNormalDao());
    }
}
