/*
 * Coroutine helpers that await a collection of deferreds together, route an uncaught coroutine
 * exception to a handler, and map primitive classes to their boxed classes.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext

// Waits for every deferred; the completion handlers are disposed when the caller is cancelled.
public suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> {
    // An empty collection returns at once without suspending.
    if (isEmpty()) return emptyList()
    val awaiter = ParallelAwaiter(toTypedArray())
    return suspendCancellableCoroutine { cont ->
        val deferreds = awaiter.deferreds
        val nodes = Array(deferreds.size) { i ->
            val deferred = deferreds[i]
            // start() launches lazily started deferreds so they can finish. Each deferred gets its
            // own CompletionNode, and the handle is kept for later disposal.
            deferred.start()
            val node = awaiter.CompletionNode(cont)
            node.handle = deferred.invokeOnCompletion(node)
            node
        }
        val disposer = ParallelAwaiter.DisposeOnCancel(nodes)
        for (node in nodes) {
            node.disposer = disposer
        }
        // A handler may already have resumed cont during registration; in that case all handlers
        // are disposed now, since no cancellation will come to do it.
        if (cont.isCompleted) {
            disposer.disposeAll()
        } else {
            cont.invokeOnCancellation(disposer)
        }
    }
}

/**
 * The CoroutineExceptionHandler in context runs first and ends the call. If there is none, or it
 * throws, handleCoroutineExceptionImpl receives the error.
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (exT: Throwable) {
        var error = exception
        // A handler that rethrows the same exception passes it on unchanged. Any other handler
        // failure wraps it, with the original kept as suppressed.
        if (exception !== exT) {
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", exT)
            wrapped.addSuppressed(exception)
            error = wrapped
        }
        handleCoroutineExceptionImpl(context, error)
        return
    }

    handleCoroutineExceptionImpl(context, exception)
}

/**
 * Primitives map to their boxed classes, for example int to Integer and void to Void. Any other
 * class, such as String or Integer itself, comes back unchanged.
 */
fun toWrapperClass(paramCls: Class<*>): Class<*> {
    val dstCls = when {
        paramCls == Int::class.javaPrimitiveType -> Int::class.javaObjectType
        paramCls == Float::class.javaPrimitiveType -> Float::class.javaObjectType
        paramCls == Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
        paramCls == Double::class.javaPrimitiveType -> Double::class.javaObjectType
        paramCls == Long::class.javaPrimitiveType -> Long::class.javaObjectType
        paramCls == Char::class.javaPrimitiveType -> Char::class.javaObjectType
        paramCls == Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
        paramCls == Short::class.javaPrimitiveType -> Short::class.javaObjectType
        paramCls == Void.TYPE -> Void::class.java
        else -> {
            return paramCls
        }
    }
    return dstCls
}
