package unnamed;

/**
 * Shared statement that empties the table; deleteAll reports the removed count.
 */
public final class SceneDeleteAllStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM scene";
    }

    public SceneDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
