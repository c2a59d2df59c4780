package unnamed;

/**
 * Whether scenes are subscribed (or unsubscribed) right after a cloud sync stored them
 * (SyncAllSceneUseCase, ActiveSyncSingleSceneUseCase). Always on; nothing turns it off.
 */
public final class SyncFeatureFlags {
    private SyncFeatureFlags() {
    }

    public static boolean isEnabled() {
        return true;
    }
}
