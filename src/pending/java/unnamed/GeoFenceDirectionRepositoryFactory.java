package unnamed;

import com.hihonor.sceneservice.core.infrastructure.repository.d;

/**
 * Koin single 定义，创建仓库实例
 *
 */
public final class GeoFenceDirectionRepositoryFactory extends b41 implements pd0 {
    public static final GeoFenceDirectionRepositoryFactory INSTANCE =
            new GeoFenceDirectionRepositoryFactory();

    public GeoFenceDirectionRepositoryFactory() {
        super(2);
    }

    /**
     * A new d is created on every call; neither argument is used to build it.
     */
    @Override
    public final Object r(Object p1, Object p2) {
        t22 scope = (t22) p1;
        hm1 it = (hm1) p2;
        tu0.h(scope, "$this$single");
        tu0.h(it, "it");
        return new d();
    }
}
