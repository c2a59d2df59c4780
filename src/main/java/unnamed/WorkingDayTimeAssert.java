package unnamed;

/**
 * TimeCondition's "workingDay" rule: the current time is in the frame and the day the frame began is
 * not listed in the holiday data (HolidayInfoSearcher), as TriggerTimeCalculator
 * skips listed days for "workingDay".
 */
public final class WorkingDayTimeAssert implements Transformer<TimeCondition.TimeFrame, Boolean> {
    public final TimeCondition condition;

    public WorkingDayTimeAssert(TimeCondition condition) {
        this.condition = condition;
    }

    @Override
    public Boolean apply(TimeCondition.TimeFrame timeFrame) {
        return TimeCondition.isCurrentTimeInRange(condition, timeFrame)
                && !condition.isInHoliday(condition.getFirstDayCalendar(timeFrame).getTimeInMillis());
    }
}
