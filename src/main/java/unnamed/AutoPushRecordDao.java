package unnamed;

/**
 * Room DAO of the `autoPushRecord` table in SceneServiceDatabase. Nothing in the app queries that
 * table through it, so it declares no methods.
 */
public interface AutoPushRecordDao {
}
