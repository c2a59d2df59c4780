/*
 * Resolves TraceRepo from Koin through the owner's scope when the owner is a KoinScopeComponent,
 * otherwise through the root scope. It uses the default binding.
 */
package unnamed

import org.koin.core.component.KoinComponent

import org.koin.core.Koin

import org.koin.core.component.KoinScopeComponent

import kotlin.jvm.internal.Reflection

/**
 * 从依赖容器中获取 TraceRepo 实例
 *
 * @param owner 依赖注入容器
 */
class TraceRepoResolver(private val owner: KoinComponent) : () -> Any? {

    override fun invoke(): Any? {
        val ap = owner
        val scope = if (ap is KoinScopeComponent) {
            ap.scope
        } else {
            ap.getKoin().getScopeRegistry().getRootScope()
        }
        return scope.get(Reflection.getOrCreateKotlinClass(TraceRepo::class.java), null, null)
    }
}
