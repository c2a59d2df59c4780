/*
 * Shared, reusable Room statement that deletes every row of actionExeOfflineLog; the DAO's clear
 * acquires and releases it per call.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM actionExeOfflineLog";
    }
}
