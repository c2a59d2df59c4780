package unnamed;

/**
 * Holds the AppConfig whose context the cloud-config network events are reported with; empty until
 * one is set, and nothing is reported then.
 */
public final class SourceHolderProvider {
    private static final SourceHolderProvider INSTANCE = new SourceHolderProvider();
    public volatile SourceHolder holder;

    public static SourceHolderProvider getInstance() {
        return INSTANCE;
    }
}
