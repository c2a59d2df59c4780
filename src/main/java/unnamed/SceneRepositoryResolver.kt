/*
 * Lazy initializer that resolves SceneRepository3 from Koin. It uses the owner's own scope when
 * the owner is a KoinScopeComponent and the root scope otherwise.
 */
package unnamed

import org.koin.core.component.KoinComponent

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi

import org.koin.core.component.KoinScopeComponent

import kotlin.jvm.internal.Reflection

/**
 * 从依赖容器中获取 SceneRepository3 实例
 *
 * @param owner 依赖注入容器，用于获取和管理所需的依赖项
 */
class SceneRepositoryResolver(private val owner: KoinComponent) : () -> Any? {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        val ap = owner
        val scope = if (ap is KoinScopeComponent) {
            ap.scope
        } else {
            ap.getKoin().scopeRegistry.rootScope
        }
        // A null qualifier and null parameters select the default binding; Koin throws if there is
        // none.
        return scope.get(Reflection.getOrCreateKotlinClass(SceneRepository3::class.java), null, null)
    }
}
