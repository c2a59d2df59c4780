/*
 * Returns the Application bound in Koin, reading from the owner's scope when the owner is a
 * KoinScopeComponent and from the root scope otherwise. Koin throws when no Application is bound.
 */
package unnamed

import org.koin.core.component.KoinComponent

import org.koin.core.Koin

import org.koin.core.component.KoinScopeComponent

import kotlin.jvm.internal.Reflection

import android.app.Application

/**
 * 从依赖容器中获取 Application 实例
 *
 * @param owner 基础依赖获取器
 */
class ApplicationResolver(private val owner: KoinComponent) : () -> Any? {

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
