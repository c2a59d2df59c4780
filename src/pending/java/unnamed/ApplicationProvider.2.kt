/*
 * Supplies the Application from Koin and is used by PersonalHotspotSwitchAction inside a lazy. A
 * KoinScopeComponent owner is looked up in its own scope; any other owner is looked up in the root
 * scope.
 */
package unnamed

import org.koin.core.component.KoinComponent

import org.koin.core.Koin

import org.koin.core.component.KoinScopeComponent

import kotlin.jvm.internal.Reflection

import android.app.Application

/**
 * 应用程序解析器，用于根据服务定位器获取应用程序实例
 *
 * @param owner 服务定位器，用于获取应用程序实例
 */
class ApplicationProvider(private val owner: KoinComponent) : () -> Any? {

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
