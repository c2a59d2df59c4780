/*
 * Reusable Room statement that deletes the ttsMessage rows whose sceneId equals the single bound
 * argument. The DAO's count() binds and runs it.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TtsMessageDeleteBySceneStatement extends SharedSQLiteStatement {
    public TtsMessageDeleteBySceneStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ttsMessage WHERE sceneId = (?)";
    }
}
