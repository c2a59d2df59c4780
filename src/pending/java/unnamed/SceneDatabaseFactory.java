package unnamed;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneNormalDatabase;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase;

public final class SceneDatabaseFactory extends LambdaImpl implements Function2 {
    public static final SceneDatabaseFactory INSTANCE = new SceneDatabaseFactory();

    public SceneDatabaseFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object p1, Object it) {
        Scope $this$single = (Scope) p1;
        DefinitionParameters it2 = (DefinitionParameters) it;
        KotlinIntrinsics.checkParameterIsNotNull($this$single, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(it2, "it");
        SceneServiceDatabase instance = SceneServiceDatabase.Companion2.getInstance(ContextHelper.getContext($this$single));
        SceneNormalDatabase instance2 = SceneNormalDatabase.Companion.getInstance(ContextHelper.getContext($this$single));
        // The repository combines two databases. The first DAO is wrapped in SceneDaoAdapter and
        // the second is passed directly. Both databases are obtained with the context of the
        // resolving scope.
        return new SceneRepository2(new SceneDaoAdapter(instance.getSceneDao()), instance2.getSceneDao());
    }
}
