package unnamed;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by name (CalendarRepository.parseCalendar): -1 (null for
 * text) when the cursor has no such column.
 */
public final class CursorColumns {
    private CursorColumns() {
    }

    public static String getStringColumn(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index >= 0 ? cursor.getString(index) : null;
    }

    public static long getLongColumn(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index >= 0 ? cursor.getLong(index) : -1;
    }

    public static int getIntColumn(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index >= 0 ? cursor.getInt(index) : -1;
    }
}
