/*
 * Shares one lazily created coroutine scope on the immediate main dispatcher, with helpers that
 * start work in it either on the IO dispatcher or on the scope's own dispatcher.
 */
@file:JvmName("CoroutinesExtendKt")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

private val scopeRef: AtomicReference<CoroutineScope> = AtomicReference()

/**
 * 获取所有协程都运行在childScope中
 */
public fun getScope(): CoroutineScope {
    // Compare-and-set loop: if another thread installs a scope first, the one built here is
    // dropped and the winner is returned, so every caller shares one instance.
    while (true) {
        val existing = scopeRef.get()
        if (existing != null) {
            return existing
        }
        val scope = ChildJobScope(Dispatchers.Main.immediate)
        if (scopeRef.compareAndSet(null, scope)) {
            return scope
        }
    }
}

public fun <T> launchAsync(block: suspend CoroutineScope.() -> T): Deferred<T> {
    return getScope().async(Dispatchers.IO) { block() }
}

public fun launchIO(block: suspend CoroutineScope.() -> Unit): Job {
    return getScope().async(Dispatchers.IO) { block() }
}

public fun launch(block: suspend CoroutineScope.() -> Unit): Job {
    return getScope().launch { block() }
}
