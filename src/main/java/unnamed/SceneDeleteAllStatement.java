/*
 * A shared compiled statement that empties the scene table; SceneDaoImpl.deleteAll acquires it,
 * runs it and releases it.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SceneDeleteAllStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM scene";
    }

    public SceneDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
