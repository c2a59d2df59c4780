/*
 * Koin definition lambda that takes the resolving scope and its parameters and creates a
 * repository over a DAO obtained from the database for the app context. Koin calls invoke with the
 * scope as receiver; the parameters are null-checked but not otherwise read.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase;

/**
 * Koin single factory: builds the NfcUidRelationRepository on the NFC UID relation DAO of the
 * database for the scope's Android context.
 */
public final class SceneDaoFactory extends Lambda<Object> implements Function2<Object, Object, Object> {
    /**
     * Single shared instance, which works because the lambda keeps no state between calls.
     */
    public static final SceneDaoFactory INSTANCE = new SceneDaoFactory();

    public SceneDaoFactory() {
        // Arity 2 matches the two arguments that Function2.invoke receives.
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope scope = (Scope) receiver;
        ParametersHolder params = (ParametersHolder) args;
        // Throws if either argument is null, before any database work starts.
        Intrinsics.checkParameterIsNotNull(scope, "$this$single");
        Intrinsics.checkParameterIsNotNull(params, "it");
        // androidContext reads the context registered when Koin was started, so that registration
        // has to exist before this runs.
        return new NfcUidRelationRepositoryImpl(SceneServiceDatabase.companion.getInstance(ModuleExtKt.androidContext(scope)).getNfcUidRelationDao());
    }
}
