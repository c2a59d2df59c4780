/*
 * Zero-argument function that resolves SceneRepository3 from Koin for the SceneManager singleton.
 * It uses SceneManager's own scope when it is a KoinScopeComponent, and its Koin's root scope
 * otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

public final class ZpKoinProvider extends Lambda<Object> implements Function0<Object> {

    @Override
    public final Object invoke() {
        SceneManager manager = SceneManager.INSTANCE;
        // Nothing is cached, so each invoke repeats the lookup.
        return ((Object) manager instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) manager).getScope() : manager.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(SceneRepository3.class), null, null);
    }

    public ZpKoinProvider() {
        super(0);
    }

}
