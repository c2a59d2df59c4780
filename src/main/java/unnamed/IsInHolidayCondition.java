package unnamed;

/**
 * AutoPushTakeEffectTime2Condition's "holidays" rule: the current time is in the frame and the day the
 * frame began is listed in the holiday data.
 */
public final class IsInHolidayCondition implements Transformer<AutoPushTakeEffectTime2Condition.TimeFrame, Boolean> {
    public final AutoPushTakeEffectTime2Condition condition;

    public IsInHolidayCondition(AutoPushTakeEffectTime2Condition condition) {
        this.condition = condition;
    }

    @Override
    public Boolean apply(AutoPushTakeEffectTime2Condition.TimeFrame timeFrame) {
        return AutoPushTakeEffectTime2Condition.isInTimeFrame(condition, timeFrame)
                && condition.isInHoliday(condition.getFirstDayCalendar(timeFrame).getTimeInMillis());
    }
}
