/*
 * Resolves the Application from Koin, using the owner's own scope when it is a scope component and
 * the root scope otherwise.
 */
package unnamed

import android.app.Application
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ApplicationProvider(private val koinOwner: KoinComponent) :
    Function0<Application> {
    override fun invoke(): Application {
        return (if (koinOwner is KoinScopeComponent) koinOwner.scope else koinOwner.getKoin().getScopeRegistry().getRootScope()).get(
            Application::class, null, null
        )
    }
}
