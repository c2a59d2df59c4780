// Stand-in for the Honor network kit (an OkHttp add-on the intelli-analytics access SDK builds its
// client with; no registry serves it): the kit's debug logger of its client registry.
package unnamed;

public final class DebugLoggerRegistry {
    public static final DebugLogger logger = new DebugLogger("NetworkKitRegistry");

    private DebugLoggerRegistry() {
    }
}
