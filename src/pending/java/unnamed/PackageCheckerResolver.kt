/*
 * Resolves PackageChecker from Koin, using the owner's own scope when the owner is a
 * KoinScopeComponent and the root scope otherwise. Koin throws if no default binding exists.
 */
package unnamed

import org.koin.core.component.KoinComponent

import org.koin.core.Koin

import org.koin.core.component.KoinScopeComponent

import kotlin.jvm.internal.Reflection

/**
 * 从依赖容器中获取 PackageChecker 实例
 *
 * @param owner 依赖注入容器接口，用于获取和管理所需的依赖实例
 */
class PackageCheckerResolver(private val owner: KoinComponent) : () -> Any? {

    override fun invoke(): Any? {
        val ap = owner
        val scope = if (ap is KoinScopeComponent) {
            ap.scope
        } else {
            ap.getKoin().getScopeRegistry().getRootScope()
        }
        return scope.get(Reflection.getOrCreateKotlinClass(PackageChecker::class.java), null, null)
    }
}
