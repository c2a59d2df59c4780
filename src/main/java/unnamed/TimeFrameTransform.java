/*
 * Turns its TimeCondition's time check into a one-argument transformer: each call casts the input
 * to a TimeFrame, rejects null, and returns the check's result for that frame.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class TimeFrameTransform extends Lambda implements Transformer {
    public final TimeCondition owner;

    @Override
    public final Object apply(Object obj) {
        TimeCondition.TimeFrame timeFrame = (TimeCondition.TimeFrame) obj;
        KotlinIntrinsics.checkParameterIsNotNull(timeFrame, "timeFrame");
        return TimeCondition.isCurrentTimeInRange(this.owner, timeFrame);
    }

    public TimeFrameTransform(TimeCondition timeCondition) {
        super(1);
        this.owner = timeCondition;
    }
}
