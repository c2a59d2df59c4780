package unnamed;

/**
 * One entry of the day's plan that the calendar TTS actions speak: a calendar instance
 * (CalendarRepository.parseCalendar) or a task of the calendar's task provider (CalendarTaskQuery).
 */
public final class CalendarEvent {
    /** Instances.BEGIN / END of this occurrence. */
    public final long beginTime;
    public final long endTime;
    /** Events.DTSTART / DTEND of the event. */
    public final long startTime;
    public final long finishTime;
    public final String title;
    public final String description;
    public final int eventStatus;
    /** true for an entry of the task provider. */
    public final boolean isTask;
    public final Integer conflictTag;
    public final Integer allDay;

    public CalendarEvent(long beginTime, long endTime, long startTime, long finishTime, String title, String description,
            int eventStatus, boolean isTask, Integer conflictTag, Integer allDay) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.title = title;
        this.description = description;
        this.eventStatus = eventStatus;
        this.isTask = isTask;
        this.conflictTag = conflictTag;
        this.allDay = allDay;
    }

    @Override
    public String toString() {
        return "CalendarEvent(beginTime=" + beginTime + ", endTime=" + endTime + ", isTask=" + isTask + ", allDay=" + allDay + ")";
    }
}
