/*
 * Creates handlers by reflection and caches each one under its class name in a concurrent map.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Creates handlers by class name, once each: a Kotlin object's INSTANCE, otherwise a new instance.
 */
class ComponentLookupImpl : ComponentLookup {
    private val components = ConcurrentHashMap<String, Handler2>()

    override fun findComponent(className: String): Handler2? {
        components[className]?.let { return it }
        val handler = try {
            val clazz = Class.forName(className)
            // A Kotlin object exposes a static INSTANCE of its own type; other classes need a
            // no-argument constructor.
            val instance = clazz.declaredFields.firstOrNull { it.name == "INSTANCE" && it.type == clazz }
            (instance?.get(null) ?: clazz.getDeclaredConstructor().newInstance()) as? Handler2
        } catch (e: ReflectiveOperationException) {
            SceneLog.logError("ComponentLookup", "findComponent: $className, $e")
            null
        } ?: return null
        // If another thread stored a handler first, that one is kept and returned.
        return components.putIfAbsent(className, handler) ?: handler
    }
}
