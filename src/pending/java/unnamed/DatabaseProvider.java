package unnamed;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase;

public final class DatabaseProvider extends LambdaImpl implements Function2 {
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
        Scope2 scope = (Scope2) p0;
        DefinitionParameters params = (DefinitionParameters) p1;

        return (Object) (new SceneAutoPushDao(SceneServiceDatabase.Companion.getInstance(ContextUtils.getContext(scope)).getAutoPushRecordDao()));
    }
}
