package unnamed

import android.app.Application

/**
 * 应用程序解析器，用于根据服务定位器获取应用程序实例
 *
 * @param owner 服务定位器，用于获取应用程序实例
 */
class ApplicationProvider(private val owner: KoinProvider) : () -> Any? {

    override fun invoke(): Any? {
        val ap = owner
        // Prefers the owner's own scope when it has one, otherwise falls back to the Koin root
        // scope.
        val scope = if (ap is ScopeHolder) {
            ap.scope
        } else {
            ap.getKoin().scopeRegistry.rootScope
        }
        return scope.get(ClassRefs.toKClass(Application::class.java), null, null)
    }
}
