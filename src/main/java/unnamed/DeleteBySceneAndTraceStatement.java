/*
 * Shared Room statement that deletes actionExeOfflineLog rows matching both a sceneId and a
 * traceId, which the DAO binds as parameters 1 and 2.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteBySceneAndTraceStatement extends SharedSQLiteStatement {
    public DeleteBySceneAndTraceStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM actionExeOfflineLog WHERE sceneId =(?) and traceId =(?)";
    }
}
