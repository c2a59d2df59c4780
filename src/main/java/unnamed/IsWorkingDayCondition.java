package unnamed;

/**
 * AutoPushTakeEffectTime2Condition's "workingDay" rule: the current time is in the frame and the day the
 * frame began is not listed in the holiday data.
 */
public final class IsWorkingDayCondition implements Transformer<AutoPushTakeEffectTime2Condition.TimeFrame, Boolean> {
    public final AutoPushTakeEffectTime2Condition condition;

    public IsWorkingDayCondition(AutoPushTakeEffectTime2Condition condition) {
        this.condition = condition;
    }

    @Override
    public Boolean apply(AutoPushTakeEffectTime2Condition.TimeFrame timeFrame) {
        return AutoPushTakeEffectTime2Condition.isInTimeFrame(condition, timeFrame)
                && !condition.isInHoliday(condition.getFirstDayCalendar(timeFrame).getTimeInMillis());
    }
}
