/*
 * Checks one time frame against a TimeCondition and its bean, and returns a Boolean that is true
 * only when isCurrentTimeInRange passes and then matchesDay passes. Unlike
 * AutoPushTakeEffectFilter, it has no month check.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import com.hihonor.sceneservice.business.condition.bean.TakeEffectTimeBean;

public final class TakeEffectTimeFilter extends Lambda implements Transformer {

    public final TakeEffectTimeBean bean;
    public final TimeCondition condition;

    public TakeEffectTimeFilter(TimeCondition condition, TakeEffectTimeBean takeEffectTimeBean) {
        super(1);
        this.condition = condition;
        this.bean = takeEffectTimeBean;
    }

    @Override
    public final Object apply(Object obj) {

        TimeCondition.TimeFrame timeFrame = (TimeCondition.TimeFrame) obj;
        KotlinIntrinsics.checkParameterIsNotNull(timeFrame, "timeFrame");
        // matchesDay runs only when the range check succeeds, because && short-circuits.
        return TimeCondition.isCurrentTimeInRange(condition, timeFrame) && TimeCondition.matchesDay(condition, timeFrame, bean);
    }
}
