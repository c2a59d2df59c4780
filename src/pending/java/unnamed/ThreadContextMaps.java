/*
 * Chooses the thread context map implementation from settings read once when the class loads.
 */
package unnamed;

public final class ThreadContextMaps {
    public static final InternalLogger LOGGER = InternalLogger.INSTANCE;
    public static boolean garbageFree;
    public static String mapClassName;

    static {
        ConfigLoader properties = ConfigLoader.INSTANCE;
        mapClassName = properties.getStringProperty("log4j2.threadContextMap");
        // Defaults to false when the property is not set.
        garbageFree = properties.getBooleanProperty("log4j2.garbagefree.threadContextMap", false);
    }

    public static ContextSnapshot createThreadContextMap() {
        // With thread locals enabled, the garbage-free setting selects GarbageFreeContextMap over
        // CopyOnWriteContextMap; otherwise a DefaultContextMap is built with true.
        if (LoggingConstants.threadLocalsEnabled) {
            if (ThreadContextMaps.garbageFree) {
                return new GarbageFreeContextMap();
            }
            return new CopyOnWriteContextMap();
        }
        return new DefaultContextMap(true);
    }
}
