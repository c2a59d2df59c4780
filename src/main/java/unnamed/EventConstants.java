package unnamed;

/**
 * Prefix of this app's broadcast actions and internal event names.
 */
public final class EventConstants {
    public static final String ACTION_PREFIX = "com.hihonor.sceneservice.action";

    private EventConstants() {
    }
}
