/*
 * Koin single-definition body that builds a SceneRepository2 from two databases opened with the
 * scope's Context. The DAO from SceneServiceDatabase is wrapped in a SceneDaoAdapter, while the
 * DAO from SceneNormalDatabase is passed in directly.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneNormalDatabase;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase;

public final class SceneDatabaseFactory extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final SceneDatabaseFactory INSTANCE = new SceneDatabaseFactory();

    public SceneDatabaseFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object p1, Object it) {
        Scope $this$single = (Scope) p1;
        ParametersHolder it2 = (ParametersHolder) it;
        // Both the scope and the parameter holder must be non-null. The parameters are not read
        // after this check.
        KotlinIntrinsics.checkParameterIsNotNull($this$single, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(it2, "it");
        SceneServiceDatabase instance = SceneServiceDatabase.Companion2.getInstance(ContextHelper.getContext($this$single));
        SceneNormalDatabase instance2 = SceneNormalDatabase.Companion.getInstance(ContextHelper.getContext($this$single));
        return new SceneRepository2(new SceneDaoAdapter(instance.getSceneDao()), instance2.getSceneDao());
    }
}
