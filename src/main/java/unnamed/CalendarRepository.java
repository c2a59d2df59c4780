/*
 * Builds lists of calendar events for three local-time windows: tomorrow, the rest of today, and
 * the earliest event left today. Each public query computes its window, merges rows from the
 * system CalendarContract.Instances provider (read by queryCalendars and parseCalendar) with
 * entries from KeyBuilder.queryEntries, and sorts by beginTime when there is more than one. A
 * failure in either source is logged and rethrown unchanged through sneakyThrow. The
 * ContentResolver comes from the Application that CalendarApplicationProvider looks up in Koin, so
 * Koin must be started before any query runs.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.app.Application;
import android.database.Cursor;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CalendarRepository implements CalendarDataSource, KoinComponent {
    /**
     * Returns tomorrow's events, provider rows and KeyBuilder entries together, sorted by
     * beginTime; an empty list when neither source has any.
     */
    @Override // unnamed.CalendarDataSource
    public final List<CalendarEvent> queryTomorrowCalendars() throws SecurityException {
        Object success;
        Calendar calendar = Calendar.getInstance();
        // This moves to local midnight tomorrow.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // If today is day D, startTime is D+1 at 00:00:00.000 and, after the second add below,
        // endTime is D+2 at 00:00:00.000 minus 1 ms, i.e. D+1 at 23:59:59.999.
        long startTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        long endTime = calendar.getTimeInMillis() - 1;
        SceneLog.logInfo("CalendarRepository", LogHelper.concatMessage("execute: startTime=", startTime, "  endTime=").append(endTime).toString());
        // Provider rows are added before KeyBuilder entries, and since the sort is stable, equal
        // beginTime values keep that order.
        ArrayList arrayList = new ArrayList();
        Object result;
        try {
            arrayList.addAll(queryCalendars(startTime, endTime));
            arrayList.addAll(KeyBuilder.queryEntries(startTime, endTime));
            if (arrayList.size() > 1) {
                CollectionsKt.sortWith(arrayList, new TomorrowComparator());
            }
            SceneLog.logVerbose("CalendarRepository", "registerFence: calendars = " + arrayList);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exception != null) {
            SceneLog.logWarn("CalendarRepository", "registerFence: " + exception);
            // Rethrows the original throwable itself, so callers see the real exception type
            // rather than a wrapper.
            throw sneakyThrow(exception);
        }
        // This point is reached only when no exception occurred, so result is Unit and the success
        // log always runs.
        if (!(result instanceof Result.Failure)) {
            success = (Unit) result;
        } else {
            success = null;
        }
        if (success != null) {
            SceneLog.logInfo("CalendarRepository", "queryTomorrowCalendars registerFence: success");
        }
        return arrayList;
    }

    /**
     * Returns events from now until the end of today, sorted by beginTime.
     */
    @Override // unnamed.CalendarDataSource
    public final List<CalendarEvent> queryRemainingTodayCalendars() throws SecurityException {
        Object success;
        long startTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // With the current time at 14:30 on day D, the window is D 14:30 through D 23:59:59.999,
        // the last millisecond before tomorrow's midnight.
        long endTime = calendar.getTimeInMillis() - 1;
        SceneLog.logInfo("CalendarRepository", LogHelper.concatMessage("execute: startTime=", startTime, "  endTime=").append(endTime).toString());
        ArrayList arrayList = new ArrayList();
        Object result;
        try {
            arrayList.addAll(queryCalendars(startTime, endTime));
            arrayList.addAll(KeyBuilder.queryEntries(startTime, endTime));
            if (arrayList.size() > 1) {
                CollectionsKt.sortWith(arrayList, new RemainingTodayComparator());
            }
            SceneLog.logVerbose("CalendarRepository", "registerFence: calendars = " + arrayList);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exception != null) {
            SceneLog.logWarn("CalendarRepository", "registerFence: " + exception);
            throw sneakyThrow(exception);
        }
        if (!(result instanceof Result.Failure)) {
            success = (Unit) result;
        } else {
            success = null;
        }
        if (success != null) {
            SceneLog.logInfo("CalendarRepository", "queryRemainingTodayCalendars registerFence: success");
        }
        return arrayList;
    }

    /**
     * Returns the event with the smallest beginTime between now and the end of today, or null when
     * both sources are empty; failures are rethrown as in the other queries.
     */
    @Override // unnamed.CalendarDataSource
    public final CalendarEvent queryNearlyCalendar() throws SecurityException {
        Object success;
        long startTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long endTime = calendar.getTimeInMillis() - 1;
        SceneLog.logInfo("CalendarRepository", LogHelper.concatMessage("execute: startTime=", startTime, "  endTime=").append(endTime).toString());
        CalendarEvent calendarEvent = null;
        Object result;
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(queryCalendars(startTime, endTime));
            arrayList.addAll(KeyBuilder.queryEntries(startTime, endTime));
            if (!arrayList.isEmpty()) {
                if (arrayList.size() > 1) {
                    CollectionsKt.sortWith(arrayList, new TodayStartComparator());
                }
                // After the ascending sort, index 0 holds the earliest start; with a single
                // element no sort is needed.
                calendarEvent = (CalendarEvent) arrayList.get(0);
            } else {
                SceneLog.logInfo("CalendarRepository", "queryNearlyCalendar: calendarInfo == null");
            }
            // The merged list goes through logPrivacy here instead of the plain verbose log the
            // other queries use.
            SceneLog.INSTANCE.logPrivacy("CalendarRepository", "registerFence: calendars = ", String.valueOf(arrayList));
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exception != null) {
            SceneLog.logWarn("CalendarRepository", "registerFence: " + exception);
            throw sneakyThrow(exception);
        }
        if (!(result instanceof Result.Failure)) {
            success = (Unit) result;
        } else {
            success = null;
        }
        if (success != null) {
            SceneLog.logInfo("CalendarRepository", "queryNearlyCalendar registerFence: success");
        }
        return calendarEvent;
    }

    /**
     * Reads event instances for [startTime, endTime] with the default projection and keeps rows
     * whose conflict_tag is not 1; all-day rows are further kept only if they fall on the same
     * local day as startTime. Returns an empty list when the provider returns no cursor, and the
     * cursor is closed on every path, normal or failing.
     */
    public final List<CalendarEvent> queryCalendars(long startTime, long endTime) throws SecurityException {
        boolean areSameDay;
        // The Application is resolved from Koin on every call through a freshly created
        // synchronized lazy whose value is read at once.
        Cursor query = CalendarContract.Instances.query(((Application) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new CalendarApplicationProvider(this)).getValue()).getContentResolver(), null, startTime, endTime);
        EmptyList emptyList = EmptyList.INSTANCE;
        ArrayList calendars;
        try {
            if (query == null) {
                SceneLog.logWarn("CalendarRepository", "queryCalendar: it is null");
                CloseableKt.closeFinally(query, null);
                return emptyList;
            }
            SceneLog.logInfo("CalendarRepository", "queryCalendar: size = " + query.getCount());
            calendars = new ArrayList();
            // parseCalendar reads the row the cursor now points at, so it must run inside this
            // loop after moveToNext.
            while (query.moveToNext()) {
                CalendarEvent parseCalendar = parseCalendar(query);
                SceneLog.logVerbose("CalendarRepository", "queryCalendars: calendarInfo=" + parseCalendar);
                Integer conflictTag = parseCalendar.conflictTag;
                // A null conflictTag keeps the event; only an explicit 1 drops it.
                if (conflictTag == null || conflictTag.intValue() != 1) {
                    Integer allDay = parseCalendar.allDay;
                    // All-day rows are compared by local year, month and day against the window
                    // start: if the window starts on day D and an all-day event's startTime falls
                    // on D-1 in local time, it is dropped.
                    if (allDay != null && allDay.intValue() == 1) {
                        DateUtil dateUtil = DateUtil.INSTANCE;
                        long eventStartTime = parseCalendar.startTime;
                        try {
                            Calendar eventCalendar = Calendar.getInstance();
                            eventCalendar.setTimeInMillis(eventStartTime);
                            Calendar windowCalendar = Calendar.getInstance();
                            windowCalendar.setTimeInMillis(startTime);
                            if (eventCalendar.get(Calendar.YEAR) == windowCalendar.get(Calendar.YEAR) && eventCalendar.get(Calendar.MONTH) == windowCalendar.get(Calendar.MONTH) && eventCalendar.get(Calendar.DAY_OF_MONTH) == windowCalendar.get(Calendar.DAY_OF_MONTH)) {
                                areSameDay = true;
                            } else {
                                areSameDay = false;
                            }
                        } catch (Exception unused) {
                            areSameDay = false;
                        }
                        SceneLog.logInfo("CalendarRepository", "queryCalendars: areSameDay = " + areSameDay);
                        if (!areSameDay) {
                            continue;
                        }
                    }
                    calendars.add(parseCalendar);
                }
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(query, th);
            throw th;
        }
        CloseableKt.closeFinally(query, null);
        return calendars;
    }

    /**
     * Maps the current cursor row to a CalendarEvent, reading both the instance begin/end and the
     * event's own dtstart/dtend; the eighth constructor argument is always false.
     */
    public final CalendarEvent parseCalendar(Cursor cursor) throws SecurityException {
        String title = CursorColumns.getStringColumn(cursor, "title");
        String description = CursorColumns.getStringColumn(cursor, "description");
        long begin = CursorColumns.getLongColumn(cursor, "begin");
        long end = CursorColumns.getLongColumn(cursor, "end");
        long dtStart = CursorColumns.getLongColumn(cursor, "dtstart");
        long dtEnd = CursorColumns.getLongColumn(cursor, "dtend");
        int eventStatus = CursorColumns.getIntColumn(cursor, "eventStatus");
        int allDay = CursorColumns.getIntColumn(cursor, "allDay");
        int conflictTag = CursorColumns.getIntColumn(cursor, "conflict_tag");
        SceneLog.INSTANCE.logPrivacy("CalendarRepository", "parseCalendar: title", String.valueOf(title));
        return new CalendarEvent(begin, end, dtStart, dtEnd, title, description, eventStatus, false, conflictTag, allDay);
    }

    /**
     * This class is not a KoinScopeComponent, so CalendarApplicationProvider resolves the
     * Application from the root scope of the Koin returned here.
     */
    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    // Rethrows the given failure unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions pass without a throws clause;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
