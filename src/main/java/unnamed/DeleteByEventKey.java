/*
 * Room shared statement deleting the eventSceneRelation rows whose eventKey equals the one
 * argument bound at index 1.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByEventKey extends SharedSQLiteStatement {

    public DeleteByEventKey(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM eventSceneRelation WHERE eventKey = (?)";
    }
}
