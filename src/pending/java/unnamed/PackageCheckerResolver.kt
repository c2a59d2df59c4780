package unnamed

/**
 * 从依赖容器中获取 PackageChecker 实例
 *
 * @param owner 依赖注入容器接口，用于获取和管理所需的依赖实例
 */
class PackageCheckerResolver(private val owner: KoinProvider) : () -> Any? {

    override fun invoke(): Any? {
        val ap = owner
        // Prefers the owner's own scope when it has one, otherwise falls back to the Koin root
        // scope.
        val scope = if (ap is ScopeHolder) {
            ap.scope
        } else {
            ap.getKoin().scopeRegistry.rootScope
        }
        return scope.get(ClassRefs.toKClass(PackageChecker::class.java), null, null)
    }
}
