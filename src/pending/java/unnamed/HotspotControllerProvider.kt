package unnamed

/**
 * 热点控制器解析器，用于根据服务定位器获取PermissionGate实例
 *
 * @param owner 依赖注入容器，用于获取所需的依赖实例
 */
class HotspotControllerProvider(private val owner: KoinProvider) : () -> Any? {

    /**
     * Resolves from the owner's scope when it is a ScopeHolder, else from the Koin root scope, so
     * bindings differ by owner.
     */
    override fun invoke(): Any? {
        val ap = owner
        val scope = if (ap is ScopeHolder) {
            // 获取当前组件的作用域
            ap.scope
        } else {
            // 获取根作用域
            ap.getKoin().scopeRegistry.rootScope
        }

        // 获取PermissionGate实例
        return scope.get(ClassRefs.toKClass(PermissionGate::class.java), null, null)
    }
}
