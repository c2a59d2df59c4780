/*
 * Serves as the factory function for a Koin single definition: each invoke casts its two arguments
 * to the Koin Scope and ParametersHolder, null-checks them, and returns a fresh
 * GeoFenceDirectionRepository.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.core.infrastructure.repository.GeoFenceDirectionRepository;

/**
 * Koin single 定义，创建仓库实例
 *
 */
public final class GeoFenceDirectionRepositoryFactory extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final GeoFenceDirectionRepositoryFactory INSTANCE =
            new GeoFenceDirectionRepositoryFactory();

    public GeoFenceDirectionRepositoryFactory() {
        // Arity 2 matches Function2, the two-argument invoke below.
        super(2);
    }

    /**
     * A new GeoFenceDirectionRepository is created on every call; neither argument is used to build it.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // A non-Scope or non-ParametersHolder argument throws ClassCastException here; a null
        // passes the cast and is rejected by the checks below.
        Scope scope = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new GeoFenceDirectionRepository();
    }
}
