package unnamed;

/**
 * AutoPushTakeEffectTime2Condition's "everyDay" rule: the current time is in the frame.
 */
public final class IsDayLimitTimeMatchedCondition implements Transformer<AutoPushTakeEffectTime2Condition.TimeFrame, Boolean> {
    public final AutoPushTakeEffectTime2Condition condition;

    public IsDayLimitTimeMatchedCondition(AutoPushTakeEffectTime2Condition condition) {
        this.condition = condition;
    }

    @Override
    public Boolean apply(AutoPushTakeEffectTime2Condition.TimeFrame timeFrame) {
        return AutoPushTakeEffectTime2Condition.isInTimeFrame(condition, timeFrame);
    }
}
