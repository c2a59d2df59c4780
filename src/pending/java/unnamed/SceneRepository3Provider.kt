/*
 * Resolves SceneRepository3 from Koin, using the owner's own scope when it is a scope component
 * and the root scope otherwise.
 */
package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class SceneRepository3Provider(private val koinOwner: KoinComponent) :
    Function0<SceneRepository3> {
    override fun invoke(): SceneRepository3 {
        return (if (koinOwner is KoinScopeComponent) koinOwner.scope else koinOwner.getKoin().getScopeRegistry().getRootScope()).get(
            SceneRepository3::class, null, null
        )
    }
}
