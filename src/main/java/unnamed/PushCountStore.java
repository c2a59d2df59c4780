package unnamed;

/**
 * The auto-push records (table autoPushRecord, written by SceneAutoPushDao): how many pushes of
 * one auto-push id were made at or after a time.
 */
public interface PushCountStore {
    int countSince(String pushId, long timestamp);
}
