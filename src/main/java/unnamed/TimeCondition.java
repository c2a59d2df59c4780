/*
 * Decides whether a scene's effective-time condition holds right now. check parses the parameter
 * into a TakeEffectTimeBean and rejects a missing repeat or effective state. When a positive limit
 * is set, it returns false once the stored trigger count for the scene, since a computed start
 * time, reaches that limit. It then picks a time-assert transformer by repeat type and applies it
 * to one TimeFrame, or to each configured range in multi-range mode. matchesDay and matchesMonth
 * read their calendar from getFirstDayCalendar, and isInHoliday matches the date against a
 * looked-up name string.
 */
package unnamed;

import com.google.gson.JsonElement;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.text.StringsKt;

import org.koin.core.component.KoinScopeComponent;

import android.accounts.NetworkErrorException;

import com.hihonor.sceneservice.business.condition.bean.TakeEffectTimeBean;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Permissions
public final class TimeCondition implements Condition, KoinComponent {

    /**
     * One day in milliseconds (86,400,000), set in the static block and used as the unit for
     * whole-day limit periods.
     */
    public static final long ONE_DAY_MILLIS;
    /**
     * Shared formatter used only to log the computed start time, in the default time zone.
     */
    public static final SimpleDateFormat DATE_FORMAT;

    @Override
    public final boolean check(ConditionParam conditionParam) {
        // A null bean from the parameter is rejected before any of its fields is read.
        TakeEffectTimeBean takeEffectTimeBean = JsonExtensions.fromJsonElement(conditionParam.param, TakeEffectTimeBean.class);
        if (takeEffectTimeBean == null) {
            throw new IllegalArgumentException("takeEffectTimeBean is null");
        }
        SceneLog.logVerbose("TakeEffectTimeCondition", "assert: takeEffectTimeBean=" + takeEffectTimeBean);
        String repeatValue = takeEffectTimeBean.getRepeat();
        // A repeat made only of whitespace, such as "  ", is treated the same as null.
        boolean repeatIsNullOrIllegal = repeatValue == null || StringsKt.isBlank(repeatValue);
        if (repeatIsNullOrIllegal) {
            throw new IllegalArgumentException("repeat is null");
        }
        if (!takeEffectTimeBean.effectiveStateIsValid()) {
            throw new IllegalArgumentException("effectiveState is null or illegal");
        }
        Integer intOrNull = StringsKt.toIntOrNull(takeEffectTimeBean.getLimits());
        // A non-numeric limit such as "abc" parses to null and becomes 0; a zero or negative limit
        // skips the count check entirely.
        int limits = intOrNull != null ? intOrNull : 0;
        if (limits > 0) {
            SceneLog.logDebug("TakeEffectTimeCondition", "assert: limits = " + limits);
            takeEffectTimeBean.checkLimitsPeriod();
            String sceneId = takeEffectTimeBean.getSceneId();
            // A null scene id becomes "" so the store always receives a non-null id.
            if (sceneId == null) {
                sceneId = "";
            }
            String eventKey = takeEffectTimeBean.getEventKey();
            long periodMillis = 0;
            // A null period counts as 0, which lands in the else branch and makes the start time
            // equal to now.
            Long period = takeEffectTimeBean.getPeriod();
            if (period != null) {
                periodMillis = period;
            }
            long startTime = ONE_DAY_MILLIS;
            // a period of whole days counts from midnight (UTC+8), any other period back from now
            if (periodMillis >= startTime && periodMillis % startTime == 0) {
                // Whole-day example: a period of 172,800,000 gives offset 2, so the start is
                // midnight yesterday, while 86,400,000 gives offset 1, which is today's midnight.
                // The date comes from the system zone but is converted at a fixed +8 offset, and
                // the seconds are multiplied by 1000 to give milliseconds.
                long offset = periodMillis / startTime;
                startTime = LocalDateTime.of(LocalDate.now(), LocalTime.of(0, 0)).minusDays(offset - 1).toEpochSecond(ZoneOffset.of("+8")) * 1000;
            } else {
                // Other periods reach back from now, e.g. 5,400,000 covers the last ninety
                // minutes; a period of a day and a half also falls here because it is not a whole
                // multiple of a day.
                startTime = System.currentTimeMillis() - periodMillis;
            }
            StringBuilder sb = TextUtils2.newBuilder("startTime = ");
            sb.append(DATE_FORMAT.format(new Date(startTime)));
            SceneLog.logInfo("TakeEffectTimeCondition", sb.toString());
            // Resolved from this object's scope when it is a KoinScopeComponent, else from getKoin(); a
            // new Lazy is built on each check.
            Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<KeyValueStore>() {
                @Override
                public final KeyValueStore invoke() {
                    KoinComponent koinProvider = TimeCondition.this;
                    return (KeyValueStore) (koinProvider instanceof KoinScopeComponent
                            ? ((KoinScopeComponent) koinProvider).getScope()
                            : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(KeyValueStore.class), null, null);
                }
            });
            SceneLog.logVerbose("TakeEffectTimeCondition", "assert: sceneId = " + sceneId + ", eventKey = " + eventKey);
            // The returned count is compared with the limit: with limits 3, a count of 3 or more
            // ends the check as false, while a count of 2 lets it go on to the time test.
            int putLong = ((KeyValueStore) lazy.getValue()).putLong(sceneId, eventKey, startTime);
            SceneLog.logDebug("TakeEffectTimeCondition", "assert: current count = " + putLong);
            if (putLong >= limits) {
                SceneLog.logInfo("TakeEffectTimeCondition", "assert: count(" + putLong + ") >= limits(" + limits + ")");
                return false;
            }
        }
        String repeat = takeEffectTimeBean.getRepeat();
        Transformer<TimeFrame, Boolean> timeAssert = null;
        // Each repeat type selects one transformer; the weekly, monthly, yearly and specified-date
        // ones also receive the bean.
        if (Intrinsics.areEqual(repeat, RepeatType.EVERY_DAY.getRepeatType())) {
            timeAssert = new TimeFrameTransform(this);
        } else if (Intrinsics.areEqual(repeat, RepeatType.WORKING_DAY.getRepeatType())) {
            timeAssert = new WorkingDayTimeAssert(this);
        } else if (Intrinsics.areEqual(repeat, RepeatType.HOLIDAYS.getRepeatType())) {
            timeAssert = new HolidayTimeAssert(this);
        } else if (Intrinsics.areEqual(repeat, RepeatType.WEEKLY.getRepeatType())) {
            timeAssert = new TakeEffectTimeFrameFilter(this, takeEffectTimeBean);
        } else if (Intrinsics.areEqual(repeat, RepeatType.PER_MONTH.getRepeatType())) {
            timeAssert = new TakeEffectTimeFilter(this, takeEffectTimeBean);
        } else if (Intrinsics.areEqual(repeat, RepeatType.PER_YEAR.getRepeatType())) {
            timeAssert = new TimeFrameFilter(this, takeEffectTimeBean);
        } else if (Intrinsics.areEqual(repeat, RepeatType.SPECIFIED_DATE.getRepeatType())) {
            timeAssert = new SpecifiedDateTimeAssert(this, takeEffectTimeBean);
        } else {
            // An unrecognised repeat only logs here; timeAssert stays null, and the check below
            // returns false.
            StringBuilder builder = TextUtils2.newBuilder("assertTimeRange: unknown repeat type, ");
            builder.append(takeEffectTimeBean.getRepeat());
            SceneLog.logWarn("TakeEffectTimeCondition", builder.toString());
        }
        if (timeAssert == null) {
            SceneLog.logWarn("TakeEffectTimeCondition", "test: timeAssert is null");
            return false;
        }
        // One effective-state flag is shared by every frame built here; when it is set,
        // isCurrentTimeInRange returns true and getFirstDayCalendar returns the current time
        // unchanged.
        boolean effectiveState = takeEffectTimeBean.effectiveStateIsAll();
        TimeFrame timeFrame = new TimeFrame(takeEffectTimeBean.getStartTime(), takeEffectTimeBean.getEndTime(), effectiveState);
        // Multi-range mode ignores the frame built above and returns true on the first range that
        // passes; a null or empty list yields false.
        if (takeEffectTimeBean.isMultiTimeRange()) {
            StringBuilder builder2 = TextUtils2.newBuilder("assertTimeRange: is multi time range, ");
            builder2.append(takeEffectTimeBean.getTimeRangeList());
            SceneLog.logDebug("TakeEffectTimeCondition", builder2.toString());
            List<TakeEffectTimeBean.TimeRange> timeRangeList = takeEffectTimeBean.getTimeRangeList();
            if (timeRangeList != null && !timeRangeList.isEmpty()) {
                for (TakeEffectTimeBean.TimeRange timeRange : timeRangeList) {
                    if (timeAssert.apply(new TimeFrame(timeRange.getStartTime(), timeRange.getEndTime(), effectiveState)).booleanValue()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return timeAssert.apply(timeFrame).booleanValue();
    }

    /**
     * Compares the day of month from getFirstDayCalendar with the configured day. Invalid times
     * throw there before the day is validated. Example: a 22:00–06:00 range checked at 01:00 on
     * the 5th reads day 4.
     */
    public static final boolean matchesDay(TimeCondition timeCondition, TimeFrame timeFrame, TakeEffectTimeBean takeEffectTimeBean) {
        // DAY_OF_MONTH is 1-based.
        int dayOfMonth = timeCondition.getFirstDayCalendar(timeFrame).get(Calendar.DAY_OF_MONTH);
        Integer day = takeEffectTimeBean.getDay();
        if (day == null || !takeEffectTimeBean.dayIsValid()) {
            throw new IllegalArgumentException("day is null or illegal");
        }
        return dayOfMonth == day.intValue();
    }

    /**
     * The month works the same way: at 01:00 on the first of a month with a 23:00–02:00 range, the
     * calendar moves back one day and reads the previous month.
     */
    public static final boolean matchesMonth(TimeCondition timeCondition, TimeFrame timeFrame, TakeEffectTimeBean takeEffectTimeBean) {
        // MONTH is 0-based: March reads 2 and becomes 3 to match the
        // configured month.
        int monthOfYear = timeCondition.getFirstDayCalendar(timeFrame).get(Calendar.MONTH) + 1;
        Integer month = takeEffectTimeBean.getMonth();
        if (month == null || !takeEffectTimeBean.monthIsValid()) {
            throw new IllegalArgumentException("month is null or illegal");
        }
        return monthOfYear == month.intValue();
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    /**
     * Unlike getFirstDayCalendar, malformed or empty times yield false instead of throwing; an
     * all-day frame passes without looking at the times.
     */
    public static final boolean isCurrentTimeInRange(TimeCondition timeCondition, TimeFrame timeFrame) {
        if (timeFrame.allDay) {
            return true;
        }
        String startTime = timeFrame.startTime;
        if (startTime != null && startTime.length() != 0 && TimeFrame.TIME_PATTERN.matches(startTime)) {
            String endTime = timeFrame.endTime;
            if (endTime != null && endTime.length() != 0 && TimeFrame.TIME_PATTERN.matches(endTime)) {
                // Both times are valid here, e.g. "22:00" and "6:30", so the decision goes to
                // DateUtil with the current time in milliseconds.
                return DateUtil.isInTimePeriod(startTime, endTime, System.currentTimeMillis());
            }
        }
        return false;
    }

    static {
        ONE_DAY_MILLIS = java.util.concurrent.TimeUnit.DAYS.toMillis(1L);
        DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    }

    /**
     * Returns a calendar for now in the default locale, moved back to the start of a range that
     * began yesterday. Example: a 22:30–06:00 range at 03:00 gives yesterday at 22:30; at 23:00,
     * or for a range that does not cross midnight, the calendar stays at now.
     */
    public final Calendar getFirstDayCalendar(TimeFrame timeFrame) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        if (timeFrame.allDay) {
            SceneLog.logInfo("TakeEffectTimeCondition", "getFirstDayCalendar() called with: takeEffectTimeBean.effectiveStateIsAll() true");
            return calendar;
        }
        String startTime = timeFrame.startTime;
        if (startTime == null || !TimeFrame.TIME_PATTERN.matches(startTime)) {
            throw new IllegalArgumentException("startTime is null or illegal");
        }
        String endTime = timeFrame.endTime;
        if (endTime == null || !TimeFrame.TIME_PATTERN.matches(endTime)) {
            throw new IllegalArgumentException("endTime is null or illegal");
        }
        if (DateUtil.isEndBeforeStart(startTime, endTime)) {
            DateUtil dateUtil = DateUtil.INSTANCE;
            // before the start time of a range crossing midnight, the range began yesterday
            if (DateUtil.compareTimeOfDay(DateUtil.formatTime(System.currentTimeMillis(), "HH:mm"), startTime) < 0) {
                // add also rolls the month and year, so the first of
                // January moves to the last day of the previous year.
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                // TIME_PATTERN already guarantees one colon with digits on both sides, so "7:05"
                // splits into 7 and 5.
                List<String> parts = StringsKt.split(startTime, new String[]{":"}, false, 0);
                if (parts.size() != 2) {
                    throw new IllegalArgumentException("startTime is null or illegal");
                }
                Integer intOrNull = StringsKt.toIntOrNull(parts.get(0));
                int hourOfDay = intOrNull != null ? intOrNull : 0;
                Integer intOrNull2 = StringsKt.toIntOrNull(parts.get(1));
                int minute = intOrNull2 != null ? intOrNull2 : 0;
                // Seconds and milliseconds keep the current time's values, because only the hour
                // and minute are set.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
            }
        }
        return calendar;
    }

    /**
     * Resolves a NameProvider from Koin through a new lazy on every call. It then tests,
     * case-sensitively, whether the name string contains the date of timeMillis as eight-digit
     * yyyyMMdd text. A null or empty name raises NetworkErrorException.
     */
    public final boolean isInHoliday(long timeMillis) {
        try {
            NameProvider holidayApi = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<NameProvider>() {
                @Override
                public final NameProvider invoke() {
                    KoinComponent koinProvider = TimeCondition.this;
                    return (NameProvider) (koinProvider instanceof KoinScopeComponent
                            ? ((KoinScopeComponent) koinProvider).getScope()
                            : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(NameProvider.class), null, null);
                }
            }).getValue();
            String name = holidayApi.getName();
            if (name == null || name.length() == 0) {
                throw new NetworkErrorException("findHolidayInfo is null or illegal");
            }
            SceneLog.logDebug("TakeEffectTimeCondition", "isInHoliday: findHolidayInfo=".concat(name));
            DateUtil dateUtil = DateUtil.INSTANCE;
            return StringsKt.contains(name, DateUtil.formatTime(timeMillis, "yyyyMMdd"), false);
        } catch (Throwable throwable) {
            // Every failure, including the checked NetworkErrorException, is rethrown as the same
            // object without a throws clause; the throw keyword only satisfies the compiler, since
            // sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original throwable leaves unchanged.
        throw (T) thrown;
    }

    /**
     * Immutable start, end and all-day values for one time range, with value equality over all
     * three fields.
     */
    public static final class TimeFrame {
        /**
         * Matches an hour from 0 to 23, with an optional leading zero, and a two-digit minute:
         * "7:05", "07:05" and "23:59" match, while "24:00" and "7:5" do not.
         */
        public static final kotlin.text.Regex TIME_PATTERN = new kotlin.text.Regex("^([0-1]?[0-9]|2[0-3]):([0-5][0-9])$");
        public final boolean allDay;
        public final String endTime;
        public final String startTime;

        @Override
        public final String toString() {
            StringBuilder r = TextUtils2.newBuilder("TimeFrame(startTime=");
            r.append(this.startTime);
            r.append(", endTime=");
            r.append(this.endTime);
            r.append(", isAllDay=");
            r.append(this.allDay);
            r.append(')');
            return r.toString();
        }

        public TimeFrame(String startTime, String endTime, boolean allDay) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.allDay = allDay;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TimeFrame)) {
                return false;
            }
            TimeFrame timeFrame = (TimeFrame) obj;
            if (!Intrinsics.areEqual(this.startTime, timeFrame.startTime)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.endTime, timeFrame.endTime)) {
                return false;
            }
            if (this.allDay == timeFrame.allDay) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            String startTime = this.startTime;
            int hashCode = (startTime == null ? 0 : startTime.hashCode()) * 31;
            String endTime = this.endTime;
            int hashCode2 = (hashCode + (endTime != null ? endTime.hashCode() : 0)) * 31;
            boolean isAllDay = this.allDay;
            // A null string contributes 0 and allDay adds 1, combined with the usual factor of 31.
            return hashCode2 + (isAllDay ? 1 : 0);
        }
    }
}
