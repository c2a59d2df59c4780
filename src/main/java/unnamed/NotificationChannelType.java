/*
 * Single-constant enum that holds the id, display name and importance of the notification channel
 * for scene execution messages, each exposed by a getter.
 */
package unnamed;

public enum NotificationChannelType {
    /**
     * All three values are fixed here, so any change to the channel's id or importance is made on
     * this line.
     */
    SCENE_EXECUTE_MSG("scene_execute_msg", "执行通知", 3);

    private final String channelId;
    private final String displayName;
    private final int importance;

    NotificationChannelType(String channelId, String displayName, int importance) {
        this.channelId = channelId;
        this.displayName = displayName;
        this.importance = importance;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final int getImportance() {
        return this.importance;
    }
}
