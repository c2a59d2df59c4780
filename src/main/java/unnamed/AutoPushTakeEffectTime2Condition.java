/*
 * Decides whether a push rule's effect time applies now. check reads the JSON parameter into an
 * AutoPushTakeEffectTime2Bean, validates it, picks a transformer by repeat type, and applies it
 * either to one all-day TimeFrame or to each configured range, succeeding on the first match. The
 * transformers are built with this condition, and some also with the bean. The static helpers take
 * the condition and a frame and compare day, month or clock time; the day and month checks use
 * getFirstDayCalendar, so an overnight range counts against the day it began. isInHoliday looks up
 * a NameProvider through Koin and searches its text for the date.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.text.StringsKt;
import org.koin.core.context.GlobalContext;

import kotlin.Lazy;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.accounts.NetworkErrorException;

import com.hihonor.sceneservice.business.condition.bean.AutoPushTakeEffectTime2Bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@Permissions
public final class AutoPushTakeEffectTime2Condition implements Condition, KoinComponent {

    static {
        new SimpleDateFormat("yyyy/MM/dd HH:mm");
    }

    public static final boolean isDayMatched(AutoPushTakeEffectTime2Condition condition, TimeFrame timeFrame, AutoPushTakeEffectTime2Bean autoPushTakeEffectTime2Bean) {
        // The date is taken from the range start, so an
        // overnight range checked before its start time compares against yesterday. The calendar
        // lookup runs before the day check, so its exceptions come first.
        int dayOfMonth = condition.getFirstDayCalendar(timeFrame).get(Calendar.DAY_OF_MONTH);
        Integer day = autoPushTakeEffectTime2Bean.getDay();
        // A missing or invalid day is treated as a configuration error, so it throws instead of
        // returning false.
        if (day == null || !autoPushTakeEffectTime2Bean.dayIsValid()) {
            throw new IllegalArgumentException("day is null or illegal");
        }
        return dayOfMonth == day.intValue();
    }

    /**
     * Month counterpart of isDayMatched: the month of the range-start date from
     * getFirstDayCalendar is compared with the bean's month.
     */
    public static final boolean isMonthMatched(AutoPushTakeEffectTime2Condition condition, TimeFrame timeFrame, AutoPushTakeEffectTime2Bean autoPushTakeEffectTime2Bean) {
        // MONTH is zero-based. Adding 1 gives 1 to 12, so March becomes 3.
        int currentMonth = condition.getFirstDayCalendar(timeFrame).get(Calendar.MONTH) + 1;
        Integer month = autoPushTakeEffectTime2Bean.getMonth();
        // As with the day, a null month or one failing monthIsValid throws
        // IllegalArgumentException rather than giving false, and this happens only after the
        // calendar lookup.
        if (month == null || !autoPushTakeEffectTime2Bean.monthIsValid()) {
            throw new IllegalArgumentException("month is null or illegal");
        }
        // Example: a range checked in March gives currentMonth 3, so only a bean month of 3
        // matches.
        if (currentMonth != month.intValue()) {
            return false;
        }
        return true;
    }

    /**
     * Returns true for an all-day frame. Otherwise both times must be non-empty and match
     * TIME_PATTERN before DateUtil.isInTimePeriod checks the current clock against them. Bad or
     * missing times give false here, whereas getFirstDayCalendar throws for them.
     */
    public static final boolean isInTimeFrame(AutoPushTakeEffectTime2Condition condition, TimeFrame timeFrame) {
        // The condition is only checked for null; the result depends on the frame and the current
        // time alone.
        Objects.requireNonNull(condition);
        if (timeFrame.allDay) {
            return true;
        }
        String startTime = timeFrame.startTime;
        if (startTime != null && startTime.length() != 0) {
            kotlin.text.Regex pattern = TimeFrame.TIME_PATTERN;
            if (pattern.matches(startTime)) {
                String endTime = timeFrame.endTime;
                if (endTime != null && endTime.length() != 0 && pattern.matches(endTime)) {
                    return DateUtil.isInTimePeriod(startTime, endTime, System.currentTimeMillis());
                }
            }
        }
        return false;
    }

    /**
     * Returns a Calendar for now in the default locale. When an overnight range is checked before
     * its start, the calendar is moved to the previous day at the range start time. For a same-day
     * range, or an overnight range already past its start, the calendar is the current moment
     * unchanged.
     */
    public final Calendar getFirstDayCalendar(TimeFrame timeFrame) {
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        if (timeFrame.allDay) {
            SceneLog.logInfo("AutoPushTakeEffectTime2Condition",
                    "getFirstDayCalendar() called with: takeEffectTimeBean.effectiveStateIsAll() true");
            return instance;
        }
        String startTime = timeFrame.startTime;
        // An empty or malformed start time fails the pattern and reaches the throw at the end, as
        // a null one does.
        if (startTime != null) {
            kotlin.text.Regex pattern = TimeFrame.TIME_PATTERN;
            if (pattern.matches(startTime)) {
                String endTime = timeFrame.endTime;
                if (endTime == null || !pattern.matches(endTime)) {
                    throw new IllegalArgumentException("endTime is null or illegal");
                }
                // A range crossing midnight began on the previous day while the current time is before its start.
                if (DateUtil.isEndBeforeStart(startTime, endTime)) {
                    DateUtil dateUtil = DateUtil.INSTANCE;
                    // Example: for 22:00 to 06:00 checked at 23:30, the current time is not before
                    // 22:00, so the calendar stays on today.
                    if (DateUtil.compareTimeOfDay(DateUtil.formatTime(System.currentTimeMillis(), "HH:mm"), startTime) < 0) {
                        // Adding -1 rolls the month and year as needed.
                        // Example: range 22:00 to 06:00 checked at 02:00 moves back one day and
                        // sets the time to 22:00.
                        instance.add(Calendar.DAY_OF_YEAR, -1);
                        List list = StringsKt.split(startTime, new String[]{":"}, false, 0);
                        if (list.size() != 2) {
                            throw new IllegalArgumentException("startTime is null or illegal");
                        }
                        Integer hourValue = StringsKt.toIntOrNull((String) list.get(0));
                        // Both parts are digits once the pattern has matched; for example, "7:05"
                        // gives hour 7 and minute 5.
                        int hour = hourValue != null ? hourValue.intValue() : 0;
                        Integer minuteValue = StringsKt.toIntOrNull((String) list.get(1));
                        int minute = minuteValue != null ? minuteValue.intValue() : 0;
                        // Seconds and milliseconds keep their current values.
                        instance.set(Calendar.HOUR_OF_DAY, hour);
                        instance.set(Calendar.MINUTE, minute);
                    }
                }
                return instance;
            }
        }
        throw new IllegalArgumentException("startTime is null or illegal");
    }

    /**
     * Each call builds a new lazy holder, so the NameProvider is resolved from Koin on every call
     * rather than cached. Returns true when the provider's name text contains the yyyyMMdd form of
     * time. A null or empty name raises NetworkErrorException.
     */
    public final boolean isInHoliday(long time) {
        try {
            Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new HolidayServiceProvider(this));
            String name = ((NameProvider) lazy.getValue()).getName();
            if (name == null || name.length() == 0) {
                throw new NetworkErrorException("findHolidayInfo is null or illegal");
            }
            SceneLog.logDebug("AutoPushTakeEffectTime2Condition", "isInHoliday: findHolidayInfo=" + name);
            DateUtil dateUtil = DateUtil.INSTANCE;
            String formatTime = DateUtil.formatTime(time, "yyyyMMdd");
            // Substring match of the eight-digit yyyyMMdd form of time anywhere in the holiday
            // string.
            return StringsKt.contains(name, formatTime, false);
        } catch (Throwable throwable) {
            // Every Throwable, including the checked NetworkErrorException, is rethrown as is, so
            // callers can receive a checked exception that this method does not declare.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Validation runs in this order: a bean that cannot be read, a blank repeat and an invalid
     * effective state each throw IllegalArgumentException. An unknown repeat type is only logged
     * and yields false.
     */
    @Override
    public final boolean check(ConditionParam conditionParam) {
        Transformer<TimeFrame, Boolean> transformer;
        AutoPushTakeEffectTime2Bean takeEffectTimeBean = JsonExtensions.fromJsonElement(conditionParam.param, AutoPushTakeEffectTime2Bean.class);
        if (takeEffectTimeBean != null) {
            SceneLog.logVerbose("AutoPushTakeEffectTime2Condition", "assert: takeEffectTimeBean=" + takeEffectTimeBean);
            String repeat = takeEffectTimeBean.getRepeat();
            if (!(repeat == null || StringsKt.isBlank(repeat))) {
                if (takeEffectTimeBean.effectiveStateIsValid()) {
                    String repeat2 = takeEffectTimeBean.getRepeat();
                    if (KotlinIntrinsics.areEqual(repeat2, RepeatType.EVERY_DAY.getRepeatType())) {
                        transformer = new IsDayLimitTimeMatchedCondition(this);
                    } else if (KotlinIntrinsics.areEqual(repeat2, RepeatType.WORKING_DAY.getRepeatType())) {
                        transformer = new IsWorkingDayCondition(this);
                    } else if (KotlinIntrinsics.areEqual(repeat2, RepeatType.HOLIDAYS.getRepeatType())) {
                        transformer = new IsInHolidayCondition(this);
                    } else if (KotlinIntrinsics.areEqual(repeat2, RepeatType.WEEKLY.getRepeatType())) {
                        transformer = new WeekdayCondition(this, takeEffectTimeBean);
                    } else if (KotlinIntrinsics.areEqual(repeat2, RepeatType.PER_MONTH.getRepeatType())) {
                        transformer = new AutoPushTimeFrameFilter(this, takeEffectTimeBean);
                    } else if (KotlinIntrinsics.areEqual(repeat2, RepeatType.PER_YEAR.getRepeatType())) {
                        transformer = new AutoPushTakeEffectFilter(this, takeEffectTimeBean);
                    } else if (KotlinIntrinsics.areEqual(repeat2, RepeatType.SPECIFIED_DATE.getRepeatType())) {
                        transformer = new YearMatchFilter(this, takeEffectTimeBean);
                    } else {
                        StringBuilder builder = TextUtils2.newBuilder("assertTimeRange: unknown repeat type, ");
                        builder.append(takeEffectTimeBean.getRepeat());
                        SceneLog.logWarn("AutoPushTakeEffectTime2Condition", builder.toString());
                        transformer = null;
                    }
                    if (transformer == null) {
                        SceneLog.logWarn("AutoPushTakeEffectTime2Condition", "test: timeAssert is null");
                        return false;
                    }
                    // In the all-day case the time ranges are ignored, and the transformer sees
                    // one frame with null times and allDay true.
                    boolean effectiveStateIsAll = takeEffectTimeBean.effectiveStateIsAll();
                    if (effectiveStateIsAll) {
                        return transformer.apply(new TimeFrame(null, null, effectiveStateIsAll)).booleanValue();
                    }
                    List<AutoPushTakeEffectTime2Bean.TimeRange> timePeriodList = takeEffectTimeBean.getTimePeriodList();
                    // When the rule is not all-day, a missing or empty range list means it never
                    // applies.
                    if (timePeriodList == null || timePeriodList.isEmpty()) {
                        return false;
                    }
                    Iterator<AutoPushTakeEffectTime2Bean.TimeRange> it = timePeriodList.iterator();
                    // Ranges are tried in list order, and the first one the transformer accepts
                    // ends the loop; each frame here has allDay false.
                    while (it.hasNext()) {
                        AutoPushTakeEffectTime2Bean.TimeRange time = it.next();
                        if (transformer.apply(new TimeFrame(time.getStartTime(), time.getEndTime(), effectiveStateIsAll)).booleanValue()) {
                            return true;
                        }
                    }
                    return false;
                }
                throw new IllegalArgumentException("effectiveState is null or illegal");
            }
            throw new IllegalArgumentException("repeat is null");
        }
        throw new IllegalArgumentException("takeEffectTimeBean is null");
    }

    /**
     * Supplies the global Koin context. Since this class is a KoinComponent but not a
     * KoinScopeComponent, HolidayServiceProvider resolves from that context's root scope.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Immutable time window passed to the transformers. Start and end are HH:mm strings, or null
     * for the all-day frame, and equality and hashing cover all three fields.
     */
    public static final class TimeFrame {
        /**
         * Hours 0 to 23 with an optional leading zero and minutes 00 to 59: "7:05" and "23:59"
         * match, while "24:00" and "7:5" do not.
         */
        public static final kotlin.text.Regex TIME_PATTERN = new kotlin.text.Regex("^([0-1]?[0-9]|2[0-3]):([0-5][0-9])$");
        public final String startTime;
        public final String endTime;
        public final boolean allDay;

        @Override
        public final String toString() {
            return TextUtils2.newBuilder("TimeFrame(startTime=").append(startTime).append(", endTime=").append(endTime)
                    .append(", isAllDay=").append(allDay).append(')').toString();
        }

        public TimeFrame(String startTime, String endTime, boolean allDay) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.allDay = allDay;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TimeFrame)) {
                return false;
            }
            TimeFrame other = (TimeFrame) o;
            if (!KotlinIntrinsics.areEqual(startTime, other.startTime)) {
                return false;
            }
            if (!KotlinIntrinsics.areEqual(endTime, other.endTime)) {
                return false;
            }
            return allDay == other.allDay;
        }

        @Override
        public final int hashCode() {
            // Example: both times null and allDay true give (0 * 31 + 0) * 31 + 1 = 1.
            int result = (startTime == null ? 0 : startTime.hashCode()) * 31;
            result = (result + (endTime != null ? endTime.hashCode() : 0)) * 31;
            return result + (allDay ? 1 : 0);
        }
    }

}
