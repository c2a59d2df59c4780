package unnamed;

import com.hihonor.sceneservice.core.infrastructure.repository.SceneTtsMessageRepository;

public final class RepositoryFactory3 extends b41 implements pd0 {
    public static final RepositoryFactory3 INSTANCE = new RepositoryFactory3();

    public RepositoryFactory3() {
        super(2);
    }

    /**
     * Creates a new SceneTtsMessageRepository on each call; the scope and parameters go to tu0.h
     * and are otherwise unused.
     */
    @Override
    public final Object r(Object scope, Object definitionParameters) {
        t22 scope2 = (t22) scope;
        hm1 it = (hm1) definitionParameters;
        tu0.h(scope2, "$this$single");
        tu0.h(it, "it");
        return new SceneTtsMessageRepository();
    }
}
