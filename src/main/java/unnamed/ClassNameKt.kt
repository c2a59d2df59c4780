/*
 * Caches each class's JVM name by KClass, so repeated lookups reuse the first computed string.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val classNameCache = ConcurrentHashMap<KClass<*>, String>()
public fun getClassName(kClass: KClass<*>): String {
    return classNameCache.computeIfAbsent(kClass) { kClass.java.name }
}
