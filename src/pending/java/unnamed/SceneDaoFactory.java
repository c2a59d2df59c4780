package unnamed;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase;

/**
 * Koin single factory: builds a TriggerRecordRepository on the NFC UID relation DAO of the
 * database for the scope's Android context.
 */
public final class SceneDaoFactory extends Lambda implements Function2 {
    public static final SceneDaoFactory INSTANCE = new SceneDaoFactory();

    public SceneDaoFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope2 scope = (Scope2) receiver;
        DefinitionParameters params = (DefinitionParameters) args;
        Intrinsics.checkParameterIsNotNull(scope, "$this$single");
        Intrinsics.checkParameterIsNotNull(params, "it");
        return new TriggerRecordRepository(SceneServiceDatabase.Companion.getInstance(KoinContextExt.androidContext(scope)).getNfcUidRelationDao());
    }
}
