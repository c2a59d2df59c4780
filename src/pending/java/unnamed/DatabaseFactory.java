package unnamed;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase;

/**
 * Koin single definition: builds a TriggerRecordRepository over the trigger record DAO of a
 * SceneServiceDatabase created from the scope's context.
 */
public final class DatabaseFactory extends ArityLambda implements TwoArgFunction {
    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    public DatabaseFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope2 scope2 = (Scope2) obj;
        DefinitionArgs definitionArgs = (DefinitionArgs) obj2;
        NullChecks.checkParameter(scope2, "$this$single");
        NullChecks.checkParameter(definitionArgs, "it");
        return new TriggerRecordRepository(SceneServiceDatabase.Companion.create(ScopeContexts.getContext(scope2)).getTriggerRecordDao());
    }
}
