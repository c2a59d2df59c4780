/*
 * Resolves the default Application binding from Koin with no qualifier or parameters. Scoped
 * owners resolve through their own scope, and all other owners through the Koin root scope.
 */
package unnamed

import org.koin.core.component.KoinComponent

import org.koin.core.Koin

import org.koin.core.component.KoinScopeComponent

import kotlin.jvm.internal.Reflection

import android.app.Application

/**
 * 应用程序解析器的第二个实现类，用于提供应用程序实例。
 *
 * @param owner 服务定位器，用于获取所需的依赖实例
 */
class ApplicationResolverSecond(private val owner: KoinComponent) : () -> Any? {

    override fun invoke(): Any? {
        val ap = owner
        val scope = if (ap is KoinScopeComponent) {
            ap.scope
        } else {
            ap.getKoin().getScopeRegistry().getRootScope()
        }
        return scope.get(Reflection.getOrCreateKotlinClass(Application::class.java), null, null)
    }
}
