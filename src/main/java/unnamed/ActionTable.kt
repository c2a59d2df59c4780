/*
 * Maps each action type to the handler class whose @EventPermissions lists it, built once from the
 * class names; find gives null for types no class declared.
 */
package unnamed

/**
 * Action type -> handler class, read from each handler class's @EventPermissions(type = [...]).
 */
class ActionTable(classNames: List<String>) {
    private val entries = LinkedHashMap<String, ActionEntry>()

    init {
        for (className in classNames) {
            val meta = try {
                Class.forName(className).getAnnotation(EventPermissions::class.java)
            } catch (e: ClassNotFoundException) {
                null
            } ?: continue
            for (type in meta.type) {
                // When two classes list the same type, the later class in classNames wins.
                entries[type] = ActionEntry(type, className)
            }
        }
    }

    fun find(type: String): ActionEntry? = entries[type]
}
