/*
 * Reusable Room statement that removes the triggerRecord rows for one scene; the single
 * placeholder takes the sceneId.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBySceneQuery extends SharedSQLiteStatement {
    public DeleteBySceneQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM triggerRecord WHERE sceneId = (?)";
    }
}
