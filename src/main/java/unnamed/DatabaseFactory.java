/*
 * A Koin definition function that builds a TriggerRecordRepository around the trigger-record DAO.
 * The DAO comes from the SceneServiceDatabase instance obtained for the resolving scope's Android
 * context. INSTANCE is one shared function object, and its two arguments are checked for null.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase;

public final class DatabaseFactory extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    public DatabaseFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope2 = (Scope) obj;
        ParametersHolder definitionArgs = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope2, "$this$single");
        Intrinsics.checkNotNullParameter(definitionArgs, "it");
        // androidContext reads the context registered with Koin, so that context must be set
        // before this definition is resolved.
        return new TriggerRecordRepository(SceneServiceDatabase.companion.getInstance(ModuleExtKt.androidContext(scope2)).getTriggerRecordDao());
    }
}
