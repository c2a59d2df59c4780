package unnamed

import android.app.Application

/**
 * 应用程序解析器的第二个实现类，用于提供应用程序实例。
 *
 * @param owner 服务定位器，用于获取所需的依赖实例
 */
class ApplicationResolverSecond(private val owner: KoinProvider) : () -> Any? {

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
