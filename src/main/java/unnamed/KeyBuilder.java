package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar's second entry source: the not deleted tasks of the calendar's task provider
 * (CalendarInstancesContract.instancesUri) that begin in the window, all-day ones and timed ones.
 */
public final class KeyBuilder {
    private KeyBuilder() {
    }

    public static List<CalendarEvent> queryEntries(long startTime, long endTime) {
        List<CalendarEvent> entries = new ArrayList<>();
        for (String allDay : new String[]{"1", "0"}) {
            String[] args = {"0", String.valueOf(startTime), String.valueOf(endTime), allDay};
            entries.addAll(CalendarTaskQuery.INSTANCE.queryTasks(CalendarInstancesContract.instancesUri, TaskEntity.COLUMN_NAMES, args));
        }
        return entries;
    }
}
