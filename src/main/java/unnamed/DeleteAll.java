/*
 * Room shared statement whose SQL deletes every row of eventSceneRelation; the DAO acquires and
 * releases it on each call.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAll extends SharedSQLiteStatement {

    public DeleteAll(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM eventSceneRelation";
    }
}
