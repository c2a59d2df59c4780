/*
 * Shared Room statement that deletes sceneExeOfflineLog rows matching both sceneId (argument 1)
 * and timestamp (argument 2); callers bind both before executing it.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SceneExeOfflineLogDeleteBySceneAdapter extends SharedSQLiteStatement {
    public SceneExeOfflineLogDeleteBySceneAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM sceneExeOfflineLog WHERE sceneId =(?) and timestamp=(?)";
    }
}
