/*
 * Supplies the scene repository through Koin, taking it from the component's own scope when it has
 * one and from the root scope otherwise. getSceneEventIds reads scenes from it when building the
 * scene-conflict filter set.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class LazySceneRepositoryProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    @Override
    public SceneRepository invoke() {
        Scope rootScope;
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof KoinScopeComponent) {
            rootScope = ((KoinScopeComponent) koinComponent).getScope();
        } else {
            rootScope = koinComponent.getKoin().getScopeRegistry().getRootScope();
        }
        // The repository is resolved once, at the first getValue; later scene changes are read
        // through the same instance.
        return (SceneRepository) rootScope.get(Reflection.getOrCreateKotlinClass(SceneRepository.class), null, null);
    }

    public LazySceneRepositoryProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
