package unnamed;

/**
 * Takes no parameters and deletes every row in the table.
 */
public final class SceneExeOfflineLogDeleteAllAdapter extends SharedSQLiteStatement {
    public SceneExeOfflineLogDeleteAllAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        return "DELETE FROM sceneExeOfflineLog";
    }
}
