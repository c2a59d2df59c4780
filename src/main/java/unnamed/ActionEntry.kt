package unnamed

/**
 * An action type and the handler class that runs it.
 */
class ActionEntry(val type: String, val className: String)
