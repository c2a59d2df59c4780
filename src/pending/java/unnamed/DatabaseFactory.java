package unnamed;

import kotlin.jvm.functions.Function2;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase;

/**
 * Koin single definition: builds a TriggerRecordRepository over the trigger record DAO of a
 * SceneServiceDatabase created from the scope's context.
 */
public final class DatabaseFactory extends ArityLambda implements Function2 {
    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    public DatabaseFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope2 = (Scope) obj;
        DefinitionArgs definitionArgs = (DefinitionArgs) obj2;
        Intrinsics.checkNotNullParameter(scope2, "$this$single");
        Intrinsics.checkNotNullParameter(definitionArgs, "it");
        return new TriggerRecordRepository(SceneServiceDatabase.Companion.create(ScopeContexts.getContext(scope2)).getTriggerRecordDao());
    }
}
