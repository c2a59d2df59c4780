/*
 * A Koin definition body, run as a two-argument lambda that receives the scope and the definition
 * parameters. It builds a SceneRepository2 from two DAOs: the scene DAO of SceneServiceDatabase
 * wrapped in SceneDaoAdapter, and the unencrypted scene DAO of SceneNormalDatabase. Both databases
 * are looked up with the Android context registered in the scope.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneNormalDatabase;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase;

public final class RepositoryFactory extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public RepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder definitionParameters = (ParametersHolder) obj2;
        // A null scope or parameters throws here, before any database is opened.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // androidContext reads the Context that was registered when Koin was started.
        return new SceneRepository2(new SceneDaoAdapter(SceneServiceDatabase.companion.getInstance(ModuleExtKt.androidContext(scope)).getSceneDao()),
                SceneNormalDatabase.provider.getDatabase(ModuleExtKt.androidContext(scope)).getUnencryptedSceneDao());
    }
}
