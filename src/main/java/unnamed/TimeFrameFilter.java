/*
 * Tests one TimeFrame against the owning TimeCondition. It is true only when the current time lies
 * in the frame's range and both the day and month checks pass for the stored effect-time settings.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.business.condition.bean.TakeEffectTimeBean;

public final class TimeFrameFilter extends Lambda implements Transformer {
    public final TimeCondition owner;
    public final TakeEffectTimeBean timeEffect;

    public TimeFrameFilter(TimeCondition timeCondition, TakeEffectTimeBean takeEffectTimeBean) {
        super(1);
        this.owner = timeCondition;
        this.timeEffect = takeEffectTimeBean;
    }

    @Override
    public final Object apply(Object obj) {
        TimeCondition.TimeFrame timeFrame = (TimeCondition.TimeFrame) obj;
        Intrinsics.checkNotNullParameter(timeFrame, "timeFrame");
        // With && short-circuiting, the day and month checks run only after the range check
        // passes.
        return TimeCondition.isCurrentTimeInRange(this.owner, timeFrame) && TimeCondition.matchesDay(this.owner, timeFrame, this.timeEffect) && TimeCondition.matchesMonth(this.owner, timeFrame, this.timeEffect);
    }
}
