/*
 * Koin definition lambda that takes a Scope and a ParametersHolder and returns a SceneAutoPushDao.
 * The DAO wraps the auto-push record DAO of the SceneServiceDatabase obtained for the scope's
 * context. The class keeps no state, so the single INSTANCE serves every use.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase;

public final class DatabaseProvider extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final DatabaseProvider INSTANCE;

    static {
        DatabaseProvider instance = new DatabaseProvider();
        INSTANCE = instance;
    }

    public DatabaseProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // These casts throw ClassCastException unless the arguments are a Scope and a
        // ParametersHolder, in that order.
        Scope scope = (Scope) p0;
        ParametersHolder params = (ParametersHolder) p1;

        return (Object) (new SceneAutoPushDao(SceneServiceDatabase.companion.getInstance(ContextUtils.getContext(scope)).getAutoPushRecordDao()));
    }
}
