package unnamed;

/**
 * Whether scenes are subscribed (or unsubscribed) right after a cloud sync stored them
 * (SyncAllSceneUseCase, ActiveSyncSingleSceneUseCase). On in this build; nothing turns it off.
 */
public final class SyncFeatureFlags {
    private SyncFeatureFlags() {
    }

    public static boolean isEnabled() {
        return true;
    }
}
