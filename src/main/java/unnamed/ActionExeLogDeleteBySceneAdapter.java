/*
 * Supplies a reusable DELETE statement for actionExeLog rows that match both a scene id (index 1)
 * and a trace id (index 2).
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ActionExeLogDeleteBySceneAdapter extends SharedSQLiteStatement {
    public ActionExeLogDeleteBySceneAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM actionExeLog WHERE sceneId =(?) and traceId =(?)";
    }
}
