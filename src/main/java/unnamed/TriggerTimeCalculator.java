/*
 * Computes the next trigger moment as epoch seconds at a fixed +8 offset from a schedule parameter
 * and a reference date-time. nextTriggerEpochSecond parses the parameter, picks a target date by
 * repeat mode, and hands that date to toTriggerDateTime, which adds either a fixed clock time or a
 * sunrise or sunset time shifted by minutes. Failures are thrown as Exception with a code message:
 * "100001" for missing or invalid input, "100002" for an empty working-day list, "100003" for a
 * specified date already passed. findEventInfo separately searches enabled scenes from a
 * Koin-resolved repository, and getKoin binds the class to Koin's global context.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import com.hihonor.sceneservice.business.trigger.timeTrigger.ScheduleParam;
import com.luckycatlabs.sunrisesunset.Zenith;
import com.luckycatlabs.sunrisesunset.calculator.SolarEventCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Month;
import java.time.MonthDay;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TriggerTimeCalculator implements KoinComponent {
    /**
     * Factory whose create ignores its parameter and returns a new calculator each time.
     */
    public static final CalculatorFactory FACTORY = new CalculatorFactory();

    /**
     * Returns epoch seconds for the first trigger moment strictly after localDateTime, except in
     * specifiedDate mode. Every result is converted with ZoneOffset +8 regardless of the device
     * time zone.
     */
    public final long nextTriggerEpochSecond(TriggerParam triggerParam, LocalDateTime localDateTime) throws Exception {
        // A param that does not parse to a ScheduleParam ends at the final "100001" throw.
        ScheduleParam scheduleParam = JsonExtensions.fromJsonElement(triggerParam.param, ScheduleParam.class);
        if (scheduleParam != null) {
            String repeat = scheduleParam.getRepeat();
            if (repeat != null) {
                // Shared by the branches: weekly stores the target ISO day in offset, and perMonth
                // stores the month offset in offset and the found date in localDate.
                int offset = 0;
                LocalDate localDate = null;
                switch (repeat) {
                    case "weekly":
                        String daysOfWeek = scheduleParam.getDaysOfWeek();
                        if (daysOfWeek != null) {
                            // A list such as "1,3,5" splits into strings, and a non-numeric entry
                            // makes parseInt throw NumberFormatException out of the method.
                            List days = kotlin.text.StringsKt.split(daysOfWeek, new String[]{","}, false, 0);
                            List mutableList = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) days);
                            if (!mutableList.isEmpty()) {
                                // convert Sunday-first numbering (1 = Sunday) to ISO day-of-week values
                                int index = 0;
                                for (Object dayOfWeekStr : mutableList) {
                                    int nextIndex = index + 1;
                                    if (index >= 0) {
                                        // For example "1" becomes "7" (Sunday) and "3" becomes "2"
                                        // (Tuesday), matching LocalDate.getDayOfWeek values where
                                        // Monday is 1.
                                        mutableList.set(index, Integer.parseInt((String) dayOfWeekStr) == 1 ? "7" : String.valueOf(Integer.parseInt((String) dayOfWeekStr) - 1));
                                        index = nextIndex;
                                    } else {
                                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                }
                                // The list is sorted with DayOfWeekComparator, and the scan below
                                // takes the first entry in that order that is later than today.
                                List mutableList2 = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) kotlin.collections.CollectionsKt.sortedWith(mutableList, new DayOfWeekComparator<>()));
                                LocalDate localDate2 = localDateTime.toLocalDate();
                                int value = localDate2.getDayOfWeek().getValue();
                                LocalDate localDate3 = localDateTime.toLocalDate();
                                LocalDateTime todayTime = toTriggerDateTime(scheduleParam, localDate3);
                                Iterator it = mutableList2.iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        String dayStr = (String) it.next();
                                        // When today is listed, today's time is returned only if
                                        // it is still ahead; otherwise the scan continues to later
                                        // days.
                                        if (Integer.parseInt(dayStr) == value) {
                                            if (todayTime.isAfter(localDateTime)) {
                                                return todayTime.toEpochSecond(ZoneOffset.of("+8"));
                                            }
                                        } else if (Integer.parseInt(dayStr) > value) {
                                            localDate = localDateTime.toLocalDate();
                                            // The target is a later day this week; for example,
                                            // with today Monday (1) and target 3, plusDays adds 2.
                                            offset = Integer.parseInt(dayStr);
                                            break;
                                        }
                                    } else {
                                        // no later day this week: wrap to the first day of next week
                                        localDate = localDateTime.toLocalDate();
                                        // For example, with today Friday (5) and days Monday (1)
                                        // and Wednesday (3), no day is later, so offset is 1 + 7 =
                                        // 8 and plusDays adds 3, landing on next Monday.
                                        offset = Integer.parseInt((String) mutableList2.get(0)) + 7;
                                        break;
                                    }
                                }
                                LocalDate plusDays = localDate.plusDays((long) (offset - value));
                                return toTriggerDateTime(scheduleParam, plusDays).toEpochSecond(ZoneOffset.of("+8"));
                            }
                            // An empty split list and a missing daysOfWeek both fail with
                            // "100001".
                            throw new Exception("100001");
                        }
                        throw new Exception("100001");
                    case "perYear":
                        Integer month = scheduleParam.getMonth();
                        if (month != null) {
                            int intValue = month.intValue();
                            Integer day = scheduleParam.getDay();
                            if (day != null) {
                                // MonthDay.atYear clamps month 2, day 29 to day 28 in a non-leap
                                // year. A day the month never has still throws DateTimeException.
                                LocalDate selectDate = MonthDay.of(intValue, day.intValue()).atYear(localDateTime.toLocalDate().getYear());
                                LocalDateTime thisYearTime = toTriggerDateTime(scheduleParam, selectDate);
                                // isAfter is strict, so a trigger time equal to localDateTime
                                // counts as passed and moves to next year.
                                if (thisYearTime.isAfter(localDateTime)) {
                                    return thisYearTime.toEpochSecond(ZoneOffset.of("+8"));
                                }
                                // Next year's date comes from the same month and day, clamping a
                                // 29 February date to 28 February in a non-leap year.
                                LocalDate plusYears = MonthDay.of(intValue, day.intValue()).atYear(selectDate.getYear() + 1);
                                return toTriggerDateTime(scheduleParam, plusYears).toEpochSecond(ZoneOffset.of("+8"));
                            }
                            throw new Exception("100001");
                        }
                        throw new Exception("100001");
                    case "workingDay":
                        // Obtains a string of listed dates from a NameProvider resolved through
                        // HolidayServiceProvider; a new lazy is built on each call.
                        String workingDays = ((NameProvider) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new HolidayServiceProvider(this)).getValue()).getName();
                        // A null or empty list throws "100002" rather than computing a date.
                        if (!(workingDays == null || workingDays.length() == 0)) {
                            LocalDate localDate4 = localDateTime.toLocalDate();
                            // XOR with true negates the test: plusDay starts at 1 when today's
                            // trigger time is not after localDateTime, otherwise at 0.
                            int plusDay = toTriggerDateTime(scheduleParam, localDate4).isAfter(localDateTime) ^ true ? 1 : 0;
                            // skip every day whose date is listed
                            while (true) {
                                LocalDate localDate5 = localDateTime.toLocalDate();
                                long dayOffset = (long) plusDay;
                                LocalDate plusDays2 = localDate5.plusDays(dayOffset);
                                DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("yyyyMMdd");
                                String dataStr = plusDays2.format(ofPattern);
                                // Matching is a substring search of the yyyyMMdd date within the
                                // whole list, so the date's exact format matters.
                                if (kotlin.text.StringsKt.contains(workingDays, dataStr, false)) {
                                    plusDay++;
                                } else {
                                    // dayOffset equals plusDay here, so this is the first unlisted
                                    // date from the starting day onward; the loop ends only when
                                    // such a date is found.
                                    LocalDate plusDays3 = localDateTime.toLocalDate().plusDays(dayOffset);
                                    return toTriggerDateTime(scheduleParam, plusDays3).toEpochSecond(ZoneOffset.of("+8"));
                                }
                            }
                        } else {
                            throw new Exception("100002");
                        }
                    case "everyDay":
                        LocalDate localDate6 = localDateTime.toLocalDate();
                        LocalDateTime todayTriggerTime = toTriggerDateTime(scheduleParam, localDate6);
                        // Today's trigger is used while it is still ahead; otherwise the same time
                        // tomorrow.
                        if (todayTriggerTime.isAfter(localDateTime)) {
                            return todayTriggerTime.toEpochSecond(ZoneOffset.of("+8"));
                        }
                        LocalDate plusDays4 = localDateTime.toLocalDate().plusDays(1);
                        return toTriggerDateTime(scheduleParam, plusDays4).toEpochSecond(ZoneOffset.of("+8"));
                    case "perMonth":
                        int dayOfMonth = localDateTime.toLocalDate().getDayOfMonth();
                        Integer day2 = scheduleParam.getDay();
                        if (day2 != null) {
                            int intValue2 = day2.intValue();
                            LocalDate localDate7 = localDateTime.toLocalDate();
                            LocalDateTime thisMonthTime = toTriggerDateTime(scheduleParam, localDate7);
                            // start with next month once this month's trigger time has passed
                            if (dayOfMonth >= intValue2 && (dayOfMonth != intValue2 || !thisMonthTime.isAfter(localDateTime))) {
                                offset = 1;
                            }
                            int attempts = 0;
                            do {
                                // Month.plus wraps around, so December plus 1 gives January.
                                Month plus = localDateTime.toLocalDate().getMonth().plus((long) offset);
                                try {
                                    Month month2 = localDateTime.toLocalDate().getMonth();
                                    // A wrapped month compares below the current one, so the year
                                    // is bumped. LocalDate.of throws for a day the month lacks,
                                    // e.g. day 31 in April, leaving localDate null so the next
                                    // month is tried.
                                    localDate = LocalDate.of(plus.compareTo(month2) < 0 ? localDateTime.toLocalDate().getYear() + 1 : localDateTime.toLocalDate().getYear(), plus, intValue2);
                                } catch (Exception unused) {
                                }
                                offset++;
                                attempts++;
                                if (localDate != null) {
                                    return toTriggerDateTime(scheduleParam, localDate).toEpochSecond(ZoneOffset.of("+8"));
                                }
                            } while (attempts <= 13);
                            throw new Exception("100001");
                        }
                        throw new Exception("100001");
                    case "specifiedDate":
                        Integer year = scheduleParam.getYear();
                        if (year != null) {
                            int intValue3 = year.intValue();
                            Integer month3 = scheduleParam.getMonth();
                            if (month3 != null) {
                                int intValue4 = month3.intValue();
                                Integer day3 = scheduleParam.getDay();
                                if (day3 != null) {
                                    // LocalDate.of throws DateTimeException for an impossible
                                    // date, which propagates unchanged.
                                    LocalDate specifiedDate = LocalDate.of(intValue3, intValue4, day3.intValue());
                                    LocalDateTime selectedTime = toTriggerDateTime(scheduleParam, specifiedDate);
                                    // This branch compares with the current clock rather than
                                    // localDateTime, and a moment not after now throws "100003".
                                    if (selectedTime.isAfter(LocalDateTime.now())) {
                                        return selectedTime.toEpochSecond(ZoneOffset.of("+8"));
                                    }
                                    throw new Exception("100003");
                                }
                                throw new Exception("100001");
                            }
                            throw new Exception("100001");
                        }
                        throw new Exception("100001");
                    default:
                        // An unrecognised repeat value falls through to the "100001" throw below.
                        break;
                }
            }
            throw new Exception("100001");
        }
        throw new Exception("100001");
    }

    /**
     * Combines localDate with a time of day chosen by timeType: 0 uses the "HH:mm" time field, 1
     * uses sunrise, and 2 uses sunset at the city coordinates. Any other or null timeType, missing
     * fields, or a time without exactly one colon throws "100001".
     */
    public final LocalDateTime toTriggerDateTime(ScheduleParam scheduleParam, LocalDate localDate) throws Exception {
        LocalDateTime localDateTime2;
        Integer timeType = scheduleParam.getTimeType();
        if (timeType != null && timeType.intValue() == 0) {
            LocalTime localTime = null;
            String time = scheduleParam.getTime();
            if (time != null) {
                List<String> list = kotlin.text.StringsKt.split(time, new String[]{":"}, false, 0);
                if (list.size() == 2) {
                    // For example "07:30" gives 07:30. A non-numeric part throws
                    // NumberFormatException, and an out-of-range value throws DateTimeException.
                    localTime = LocalTime.of(Integer.parseInt(list.get(0)), Integer.parseInt(list.get(1)));
                } else {
                    throw new Exception("100001");
                }
            }
            if (localTime != null) {
                localDateTime2 = LocalDateTime.of(localDate, localTime);
            } else {
                throw new Exception("100001");
            }
        } else {
            // time types 1 and 2 are relative to the sun at the city's location
            if ((timeType != null && timeType.intValue() == 1) || (timeType != null && timeType.intValue() == 2)) {
                if (!(scheduleParam.getCityLatitude() == null || scheduleParam.getCityLongitude() == null)) {
                    Double cityLatitude = scheduleParam.getCityLatitude();
                    double doubleValue = cityLatitude.doubleValue();
                    Double cityLongitude = scheduleParam.getCityLongitude();
                    // Sun times are computed in the device's default time zone, while callers
                    // convert the result with a fixed +8 offset.
                    SolarEventCalculator kSunriseSunSetHelper = new SolarEventCalculator(new Location(doubleValue, cityLongitude.doubleValue()), java.util.TimeZone.getDefault());
                    Calendar instance = Calendar.getInstance();
                    // Calendar months are zero-based, hence the -1. The time-of-day fields keep
                    // the current clock values from getInstance.
                    instance.set(localDate.getYear(), localDate.getMonth().getValue() - 1, localDate.getDayOfMonth());
                    Integer timeType1 = scheduleParam.getTimeType();
                    Calendar calendar;
                    // timeType 1 selects sunrise; any other value reaching here, which can only be
                    // 2, selects sunset.
                    if (timeType1 == null || timeType1.intValue() != 1) {
                        calendar = kSunriseSunSetHelper.computeSunsetCalendar(Zenith.OFFICIAL, instance);
                    } else {
                        calendar = kSunriseSunSetHelper.computeSunriseCalendar(Zenith.OFFICIAL, instance);
                    }
                    Integer deltaTime = scheduleParam.getDeltaTime();
                    // deltaTime shifts by
                    // minutes, and null means 0. Only hour and minute are kept with the given
                    // date, so 23:50 plus 20 minutes gives 00:10 on the same localDate.
                    calendar.add(Calendar.MINUTE, deltaTime != null ? deltaTime.intValue() : 0);
                    localDateTime2 = LocalDateTime.of(localDate, LocalTime.of(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
                } else {
                    throw new Exception("100001");
                }
            } else {
                throw new Exception("100001");
            }
        }
        return localDateTime2;
    }

    @Override
    public final Koin getKoin() {
        // Resolves dependencies from Koin's global context, so Koin must already be started when
        // lazy lookups in this class run.
        return org.koin.core.context.GlobalContext.INSTANCE.get();
    }

    /**
     * Returns the first event whose key equals key among enabled scenes, in repository order, or
     * null if none matches.
     */
    public final TriggerInfo.EventInfo findEventInfo(String key) {
        // A new lazy is created on each call, so the repository is resolved from Koin every time
        // this method runs.
        Iterable<Scene> iterable = ((SceneRepository) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SceneListProvider(this)).getValue()).getScenes();
        Collection arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (((Scene) obj).getEnable()) {
                arrayList.add(obj);
            }
        }
        for (Scene scene : (List<Scene>) arrayList) {
            TriggerInfo triggerInfo = scene.getTriggerInfo();
            if (triggerInfo != null) {
                List<TriggerInfo.EventInfo> eventList = triggerInfo.getEventList();
                if (eventList != null) {
                    for (TriggerInfo.EventInfo eventInfo : eventList) {
                        // Objects.equals lets a null key match an event whose key is null.
                        if (Objects.equals(eventInfo.getKey(), key)) {
                            return eventInfo;
                        }
                    }
                }
            }
        }
        return null;
    }

    
    public static final class CalculatorFactory extends AccountRepoCompanion<TriggerTimeCalculator, Object> {
        @Override
        public TriggerTimeCalculator create(Object param) {
            return new TriggerTimeCalculator();
        }
    }
}
