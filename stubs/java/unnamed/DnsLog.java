// Stand-in for the Honor network kit (an OkHttp add-on the intelli-analytics access SDK builds its
// client with; no registry serves it): the kit's DNS debug logger.
package unnamed;

public final class DnsLog {
    public static final DebugLogger logger = new DebugLogger("NetworkKitDns");

    private DnsLog() {
    }
}
