package unnamed;

import java.util.List;

/**
 * The device's calendar plan (CalendarRepository): the events of tomorrow, the events left today and
 * the next one, each with the calendar's tasks merged in and sorted by begin time.
 */
public interface CalendarDataSource {
    List<CalendarEvent> queryTomorrowCalendars() throws SecurityException;

    List<CalendarEvent> queryRemainingTodayCalendars() throws SecurityException;

    CalendarEvent queryNearlyCalendar() throws SecurityException;
}
