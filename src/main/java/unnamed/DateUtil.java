/*
 * Time-of-day helpers over "HH:mm" strings. Each method parses its strings with a fresh formatter,
 * so the resulting Calendars hold only hours and minutes on one common base day, and then compares
 * them. isInTimePeriod first formats a millisecond timestamp to "HH:mm" so it lands on that same
 * base day. A ParseException escapes unchecked through sneakyThrow. isSameDay and formatTime work
 * on full timestamps in the default time zone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    public static final DateUtil INSTANCE = null;
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    public static final boolean isInTimePeriod(String startTime, String endTime, long curTime) throws IllegalArgumentException {
        try {
            Intrinsics.checkNotNullParameter(startTime, "start");
            Intrinsics.checkNotNullParameter(endTime, "end");
            Date strTime;
            Date minTime;
            // Formatting to "HH:mm" and parsing back drops the date and seconds, so a timestamp at
            // 14:37:55 local time becomes 14:37 on the same base day as start and end.
            String targetTime = formatTime(curTime, "HH:mm");
            Calendar cTime = Calendar.getInstance();
            Calendar calStart = Calendar.getInstance();
            Calendar calEnd = Calendar.getInstance();
            SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date targetDate = formatTime.parse(targetTime);
            if (targetDate == null) {
                throw new IllegalArgumentException("invalid target time");
            } else {
                cTime.setTime(targetDate);
                strTime = formatTime.parse(startTime);
                if (strTime == null) {
                    throw new IllegalArgumentException("invalid start time");
                } else {
                    calStart.setTime(strTime);
                    minTime = formatTime.parse(endTime);
                    if (minTime == null) {
                        throw new IllegalArgumentException("invalid end time");
                    } else {
                        calEnd.setTime(minTime);
                        // Equal start and end count as a wrap too, so "08:00" to "08:00" becomes a
                        // full 24-hour window that contains every time.
                        if (calEnd.compareTo(calStart) <= 0) {
                            SceneLog.logInfo("DateUtil", "endCalendar <= startCalendar");
                            // The end moves one day later, so a
                            // window of 22:00 to 06:00 ends at 06:00 on the next day.
                            calEnd.add(Calendar.DAY_OF_YEAR, 1);
                        }

                        // Both bounds are inclusive. For a wrapped window such as 22:00 to 06:00,
                        // a time of 03:00 fails here because 03:00 is earlier than 22:00 on the
                        // base day.
                        boolean inTimePeriod = cTime.compareTo(calStart) >= 0 && cTime.compareTo(calEnd) <= 0;
                        if (!inTimePeriod) {
                            // One day later, 03:00 falls between 22:00 and the shifted 06:00 end,
                            // so the call returns true. In a window that does not wrap, the end
                            // stays on the base day, so the shifted time never matches.
                            cTime.add(Calendar.DAY_OF_YEAR, 1);
                            inTimePeriod = cTime.compareTo(calStart) >= 0 && cTime.compareTo(calEnd) <= 0;
                        }

                        return inTimePeriod;
                    }
                }
            }
        } catch (ParseException e) {
            // sneakyThrow never returns; the throw keyword only lets the compiler treat this line
            // as the end of the method.
            throw sneakyThrow(e);
        }
    }

    public static final boolean isEndBeforeStart(String startTime, String endTime) throws IllegalArgumentException {
        try {
            Date strTime;
            Date minTime;
            Calendar calStart = Calendar.getInstance();
            Calendar calEnd = Calendar.getInstance();
            SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            strTime = formatTime.parse(startTime);
            if (strTime == null) {
                throw new IllegalArgumentException("invalid start time");
            } else {
                calStart.setTime(strTime);
                minTime = formatTime.parse(endTime);
                if (minTime == null) {
                    throw new IllegalArgumentException("invalid end time");
                } else {
                    calEnd.setTime(minTime);
                    // Only a strictly earlier end counts, so equal times give false, while
                    // isInTimePeriod treats equal bounds as a wrap.
                    return calEnd.compareTo(calStart) < 0;
                }
            }
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Compares the year, month and day of month of the current moment and of curTime in the
     * default time zone, ignoring the time of day.
     */
    public static final boolean isSameDay(long curTime) {
        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarLast = Calendar.getInstance();
        calendarLast.setTime(new Date(curTime));
        SceneLog.logInfo("DateUtil", "today = " + calendarToday.get(Calendar.DAY_OF_MONTH) + ", last = " + calendarLast.get(Calendar.DAY_OF_MONTH));
        return calendarToday.get(Calendar.YEAR) == calendarLast.get(Calendar.YEAR) && calendarToday.get(Calendar.MONTH) == calendarLast.get(Calendar.MONTH) && calendarToday.get(Calendar.DAY_OF_MONTH) == calendarLast.get(Calendar.DAY_OF_MONTH);
    }

    public static final int compareTimeOfDay(String time1, String time2) {
        try {
            Date minTime;
            Calendar calTime1 = Calendar.getInstance();
            Calendar calTime2 = Calendar.getInstance();
            SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date time1Date = formatTime.parse(time1);
            if (time1Date == null) {
                throw new IllegalArgumentException("parse param exception");
            } else {
                calTime1.setTime(time1Date);
                minTime = formatTime.parse(time2);
                if (minTime == null) {
                    throw new IllegalArgumentException("parse param exception");
                } else {
                    calTime2.setTime(minTime);
                    // The result is negative, zero or positive as time1 is earlier than, equal to
                    // or later than time2. For example, "09:30" against "10:00" gives a negative
                    // value.
                    return calTime1.compareTo(calTime2);
                }
            }
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    public static final String formatTime(long millSecond, String formatS) {
        // A new formatter is made on each call, so no formatter instance is shared between calls
        // or threads.
        DateFormat formatter = (DateFormat) (new SimpleDateFormat(formatS, Locale.getDefault()));
        String formatted = formatter.format(new Date(millSecond));
        Intrinsics.checkNotNullExpressionValue(formatted, "SimpleDateFormat(formatS….format(Date(millSecond))");
        return formatted;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged and
        // callers need not declare it.
        throw (T) thrown;
    }
}
