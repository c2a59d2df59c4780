package unnamed;

/**
 * TimeCondition's "holidays" rule: the current time is in the frame and the day the frame began is
 * listed in the holiday data (HolidayInfoSearcher).
 */
public final class HolidayTimeAssert implements Transformer<TimeCondition.TimeFrame, Boolean> {
    public final TimeCondition condition;

    public HolidayTimeAssert(TimeCondition condition) {
        this.condition = condition;
    }

    @Override
    public Boolean apply(TimeCondition.TimeFrame timeFrame) {
        return TimeCondition.isCurrentTimeInRange(condition, timeFrame)
                && condition.isInHoliday(condition.getFirstDayCalendar(timeFrame).getTimeInMillis());
    }
}
