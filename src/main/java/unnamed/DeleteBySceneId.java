/*
 * Room shared statement deleting the eventSceneRelation rows whose sceneId equals the one argument
 * bound at index 1.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBySceneId extends SharedSQLiteStatement {

    public DeleteBySceneId(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM eventSceneRelation WHERE sceneId = (?)";
    }
}
