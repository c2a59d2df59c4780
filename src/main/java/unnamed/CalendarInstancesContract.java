/*
 * Holds the content URI for calendar task instances and inherits BaseColumns' column names.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CalendarInstancesContract implements BaseColumns {
    public static final Uri instancesUri = Uri.parse("content://com.android.calendar.task/instances");
}
