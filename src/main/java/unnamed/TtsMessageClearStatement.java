/*
 * Reusable Room statement that removes every row of ttsMessage. The DAO's clear() runs it.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TtsMessageClearStatement extends SharedSQLiteStatement {
    public TtsMessageClearStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ttsMessage";
    }
}
