package unnamed;

/**
 * Placeholder 1 is sceneId and 2 is timestamp. deleteLogs binds them in that order.
 */
public final class SceneExeOfflineLogDeleteBySceneAdapter extends SharedSQLiteStatement {
    public SceneExeOfflineLogDeleteBySceneAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        return "DELETE FROM sceneExeOfflineLog WHERE sceneId =(?) and timestamp=(?)";
    }
}
