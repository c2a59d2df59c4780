/*
 * Shared Room statement that deletes every row of sceneExeOfflineLog, with no arguments, reused
 * through acquire and release.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SceneExeOfflineLogDeleteAllAdapter extends SharedSQLiteStatement {
    public SceneExeOfflineLogDeleteAllAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM sceneExeOfflineLog";
    }
}
