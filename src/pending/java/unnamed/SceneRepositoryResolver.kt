package unnamed

/**
 * 从依赖容器中获取 SceneRepository3 实例
 *
 * @param owner 依赖注入容器，用于获取和管理所需的依赖项
 */
class SceneRepositoryResolver(private val owner: KoinProvider) : () -> Any? {

    override fun invoke(): Any? {
        val ap = owner
        // Prefers the owner's own scope when it has one, otherwise falls back to the Koin root
        // scope.
        val scope = if (ap is ScopeHolder) {
            ap.scope
        } else {
            ap.getKoin().scopeRegistry.rootScope
        }
        return scope.get(ClassRefs.toKClass(SceneRepository3::class.java), null, null)
    }
}
