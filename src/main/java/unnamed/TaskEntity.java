/*
 * Holds one task row read from a database Cursor, with a debug toString and an ordering by due
 * time. fromCursor reads columns purely by position, so the cursor's projection must follow the
 * 23-entry COLUMN_NAMES order, indices 0 through 22. Tasks sort by ascending due time, and tasks
 * with equal due times sort by descending task id.
 */
package unnamed;

import android.database.Cursor;

import java.io.Serializable;

public final class TaskEntity implements Serializable, Comparable {

    public String uuid;
    public String title;
    public int complete;
    public int reminderType;
    public long taskId;
    public long begin;
    public int deleteFlag;
    public long dueTime;

    public String location;
    public String rrule;
    public String rdate;
    public String exrule;
    public String exdate;
    public boolean isAllDay = true;
    public String folderDisplayName;
    public String color;

    /**
     * Because localId is transient, it is not serialized and reads back as 0 after
     * deserialization.
     */
    public transient long localId;

    /**
     * Positions here match the reads in fromCursor; reminder_type and account_uuid each appear
     * twice.
     */
    public static final String[] COLUMN_NAMES = {
            "task_id", "begin", "startDay", "uuid", "title",
            "complete", "importance", "body", "folder_uuid",
            "account_uuid", "reminder_type", "",
            "location", "isAllDay", "rrule",
            "rdate", "exrule", "exdate",
            "display_name", "account_uuid", "color",
            "delete_flag", "reminder_type"};

    @Override
    public String toString() {
        // Several entries print fixed 0, false or null values instead of fields, and dueTime is
        // appended without a label right after labelUuid.
        return "EntityTask{"
        + "id=" + localId
        + ", viewType=" + 0
        + ", reminderType=" + reminderType
        + ", uuid='" + uuid + '\''
        + ", title='" + title + '\''
        + ", guid='" + null + '\''
        + ", complete=" + complete
        + ", dirty=" + 0
        + ", deleteFlag=" + deleteFlag
        + ", begin=" + begin
        + ", labelUuid='" + null + '\''
        + "" + dueTime
        + ", ordinalDate=" + 0
        + ", deletedTime=" + 0
        + ", subtitle='" + null + '\''
        + ", rrule='" + rrule + '\''
        + ", rdate='" + rdate + '\''
        + ", exrule='" + exrule + '\''
        + ", exdate='" + exdate + '\''
        + ", timeType=" + 0
        + ", hasAlarmClock=" + 0
        + ", exchangePriority=" + 0
        + ", location='" + location + '\''
        + ", isAllDay=" + isAllDay
        + ", isFake=" + false
        + ", folderDisplayName='" + folderDisplayName + '\''
        + ", color='" + color + '\''
        + ", taskId=" + taskId
        + ", mType=" + 0
        + '}';
    }

    public static TaskEntity fromCursor(Cursor cursor) {
        TaskEntity entity = new TaskEntity();
        int index = 0;
        // Both ids are read from the first column
        entity.localId = cursor.getLong(index);
        // The post-increment reads index 0 and then advances, so begin comes from index 1.
        entity.taskId = cursor.getLong(index++);
        entity.begin = cursor.getLong(index++);
        // Reads whose result is discarded only step past columns this entity does not keep.
        cursor.getInt(index++);
        entity.uuid = cursor.getString(index++);
        entity.title = cursor.getString(index++);
        entity.complete = cursor.getInt(index++);
        cursor.getInt(index++);
        cursor.getString(index++);
        cursor.getString(index++);
        cursor.getString(index++);
        // This value from index 10 is replaced by the second reminder type read at index 22.
        entity.reminderType = cursor.getInt(index++);
        entity.dueTime = cursor.getLong(index++);
        entity.location = cursor.getString(index++);
        entity.isAllDay = cursor.getInt(index++) == 1;
        entity.rrule = cursor.getString(index++);
        entity.rdate = cursor.getString(index++);
        entity.exrule = cursor.getString(index++);
        entity.exdate = cursor.getString(index++);
        entity.folderDisplayName = cursor.getString(index++);
        cursor.getString(index++);
        entity.color = cursor.getString(index++);
        entity.deleteFlag = cursor.getInt(index++);
        entity.reminderType = cursor.getInt(index);
        return entity;
    }

    @Override
    public int compareTo(Object other) {
        TaskEntity taskEntity = (TaskEntity) other;
        // The cast passes for null, and a null argument then makes this task compare as smaller.
        // Example: A (due 100, id 1) against B (due 100, id 2) gives Long.compare(2, 1) = 1, so B
        // sorts before A.
        return other == null ? -1 : dueTime != taskEntity.dueTime
                ? Long.compare(dueTime, taskEntity.dueTime) : Long.compare(taskEntity.taskId, taskId);
    }
}
