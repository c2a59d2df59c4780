package unnamed

import android.app.Application

/**
 * 从依赖容器中获取 Application 实例
 *
 * @param owner 基础依赖获取器
 */
class ApplicationResolver(private val owner: KoinProvider) : () -> Any? {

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
