/*
 * Looks up the Application in Koin, choosing the owner's scope for a KoinScopeComponent and the
 * root scope otherwise. The class reference is built first, then passed to get with no qualifier
 * or parameters.
 */
package unnamed

import org.koin.core.component.KoinComponent

import org.koin.core.Koin

import org.koin.core.component.KoinScopeComponent

import kotlin.jvm.internal.Reflection

import android.app.Application

/**
 * 应用程序解析器的第三个实现类
 * 用于根据服务定位器获取应用程序实例
 *
 * @param owner 服务定位器，用于解析和获取应用程序实例
 */
class ApplicationResolverThird(private val owner: KoinComponent) : () -> Any? {

    override fun invoke(): Any? {
        val ap = owner
        val scope = if (ap is KoinScopeComponent) {
            ap.scope
        } else {
            ap.getKoin().getScopeRegistry().getRootScope()
        }

        val classReference = Reflection.getOrCreateKotlinClass(Application::class.java)

        return scope.get(classReference, null, null)
    }
}
