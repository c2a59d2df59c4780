/*
 * A shared compiled statement that deletes the scene row with a given sceneId.
 * SceneDaoImpl.deleteById binds its single placeholder before each run.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SceneDeleteByIdStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM scene WHERE sceneId = (?)";
    }

    public SceneDeleteByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
