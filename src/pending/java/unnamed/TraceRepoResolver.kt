package unnamed

/**
 * 从依赖容器中获取 TraceRepo 实例
 *
 * @param owner 依赖注入容器
 */
class TraceRepoResolver(private val owner: KoinProvider) : () -> Any? {

    override fun invoke(): Any? {
        val ap = owner
        // Uses the owner's own scope when it has one, otherwise the Koin root scope.
        val scope = if (ap is ScopeHolder) {
            ap.scope
        } else {
            ap.getKoin().scopeRegistry.rootScope
        }
        return scope.get(ClassRefs.toKClass(TraceRepo::class.java), null, null)
    }
}
