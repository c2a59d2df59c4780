package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that deletes the relation row of the bound eventKey and sceneId.
 */
public final class DeleteByEventKeyAndSceneId extends SharedSQLiteStatement {

    public DeleteByEventKeyAndSceneId(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM eventSceneRelation WHERE eventKey = (?) AND sceneId = (?)";
    }
}
