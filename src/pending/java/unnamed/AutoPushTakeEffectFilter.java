package unnamed;

import kotlin.jvm.internal.Lambda;

import com.hihonor.sceneservice.business.condition.bean.AutoPushTakeEffectTime2Bean;

/**
 * Time-frame predicate. It is true only when the frame passes the time, day and month checks.
 */
public final class AutoPushTakeEffectFilter extends Lambda implements Transformer {

    public final AutoPushTakeEffectTime2Bean bean;
    public final AutoPushEffectTimeCondition condition;

    public AutoPushTakeEffectFilter(AutoPushEffectTimeCondition condition, AutoPushTakeEffectTime2Bean autoPushTakeEffectTime2Bean) {
        super(1);
        this.condition = condition;
        this.bean = autoPushTakeEffectTime2Bean;
    }

    @Override
    public final Object apply(Object obj) {

        AutoPushEffectTimeCondition.TimeFrame timeFrame = (AutoPushEffectTimeCondition.TimeFrame) obj;
        KotlinIntrinsics.checkParameterIsNotNull(timeFrame, "timeFrame");
        // && short-circuits, so the day and month checks run only for frames inside the time
        // range. The result is a boxed Boolean.
        return AutoPushEffectTimeCondition.isInTimeFrame(condition, timeFrame) && AutoPushEffectTimeCondition.isDayMatched(condition, timeFrame, bean) &&
                AutoPushEffectTimeCondition.isMonthMatched(condition, timeFrame, bean);
    }
}
