package unnamed

import org.koin.core.component.KoinComponent

import org.koin.core.Koin

import org.koin.core.component.KoinScopeComponent

import kotlin.jvm.internal.Reflection

/**
 * 热点控制器解析器，用于根据服务定位器获取PermissionGate实例
 *
 * @param owner 依赖注入容器，用于获取所需的依赖实例
 */
class HotspotControllerProvider(private val owner: KoinComponent) : () -> Any? {

    /**
     * Resolves from the owner's scope when it is a KoinScopeComponent, else from the Koin root scope, so
     * bindings differ by owner.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Any? {
        val ap = owner
        val scope = if (ap is KoinScopeComponent) {
            // 获取当前组件的作用域
            ap.scope
        } else {
            // 获取根作用域
            ap.getKoin().scopeRegistry.rootScope
        }

        // 获取PermissionGate实例
        return scope.get(Reflection.getOrCreateKotlinClass(PermissionGate::class.java), null, null)
    }
}
