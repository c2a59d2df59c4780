/*
 * Kotlin one-argument lambda that keeps a time frame only when the frame passes both checks of the
 * held condition against the held bean.
 */
package unnamed;

import com.hihonor.sceneservice.business.condition.bean.AutoPushTakeEffectTime2Bean;

public final class AutoPushTimeFrameFilter extends kotlin.jvm.internal.Lambda implements Transformer {
    public final AutoPushTakeEffectTime2Condition condition;
    public final AutoPushTakeEffectTime2Bean bean;

    public AutoPushTimeFrameFilter(AutoPushTakeEffectTime2Condition autoPushTakeEffectTime2Condition, AutoPushTakeEffectTime2Bean autoPushTakeEffectTime2Bean) {
        super(1);
        this.condition = autoPushTakeEffectTime2Condition;
        this.bean = autoPushTakeEffectTime2Bean;
    }

    @Override
    public final Object apply(Object o) {
        AutoPushTakeEffectTime2Condition.TimeFrame timeFrame = (AutoPushTakeEffectTime2Condition.TimeFrame) o;
        // The && short-circuits, so the day match is evaluated only for frames already inside the
        // time window; the result is returned as a boxed Boolean.
        return AutoPushTakeEffectTime2Condition.isInTimeFrame(this.condition, timeFrame)
                && AutoPushTakeEffectTime2Condition.isDayMatched(this.condition, timeFrame, this.bean);
    }
}
