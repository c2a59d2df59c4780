/*
 * Checks one time frame against an AutoPushTakeEffectTime2Condition and its bean, and returns a
 * Boolean that is true only when all three static checks on that condition pass. The checks run in
 * a fixed order: time frame, then day, then month.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import com.hihonor.sceneservice.business.condition.bean.AutoPushTakeEffectTime2Bean;

public final class AutoPushTakeEffectFilter extends Lambda implements Transformer {

    public final AutoPushTakeEffectTime2Bean bean;
    public final AutoPushTakeEffectTime2Condition condition;

    public AutoPushTakeEffectFilter(AutoPushTakeEffectTime2Condition condition, AutoPushTakeEffectTime2Bean autoPushTakeEffectTime2Bean) {
        super(1);
        this.condition = condition;
        this.bean = autoPushTakeEffectTime2Bean;
    }

    @Override
    public final Object apply(Object obj) {

        AutoPushTakeEffectTime2Condition.TimeFrame timeFrame = (AutoPushTakeEffectTime2Condition.TimeFrame) obj;
        KotlinIntrinsics.checkParameterIsNotNull(timeFrame, "timeFrame");
        // Because && short-circuits, isDayMatched runs only if isInTimeFrame returned true, and
        // isMonthMatched runs only if the day also matched.
        return AutoPushTakeEffectTime2Condition.isInTimeFrame(condition, timeFrame) && AutoPushTakeEffectTime2Condition.isDayMatched(condition, timeFrame, bean) &&
                AutoPushTakeEffectTime2Condition.isMonthMatched(condition, timeFrame, bean);
    }
}
