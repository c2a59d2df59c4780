/*
 * One-argument predicate over a time frame. It returns true only when the frame lies in the
 * condition's time frames and the weekday of the frame's first day is listed in the bean's
 * comma-separated daysOfWeek. It returns false outside the frames, and throws when the frame is
 * inside but the list is null or invalid.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import com.hihonor.sceneservice.business.condition.bean.AutoPushTakeEffectTime2Bean;

import java.util.List;
import java.util.Objects;
import java.util.Calendar;

public final class WeekdayCondition extends Lambda implements Transformer {
    public final AutoPushTakeEffectTime2Bean takeEffectBean;
    public final AutoPushTakeEffectTime2Condition timeFrames;

    @Override
    public final Object apply(Object obj) {
        AutoPushTakeEffectTime2Condition.TimeFrame timeFrame = (AutoPushTakeEffectTime2Condition.TimeFrame) obj;
        KotlinIntrinsics.checkParameterIsNotNull(timeFrame, "timeFrame");
        boolean result = false;
        // daysOfWeek is read only for frames that pass isInTimeFrame, so frames outside return
        // false even with a bad list.
        if (AutoPushTakeEffectTime2Condition.isInTimeFrame(this.timeFrames, timeFrame)) {
            AutoPushTakeEffectTime2Condition autoPushTakeEffectTime2Condition = this.timeFrames;
            AutoPushTakeEffectTime2Bean autoPushTakeEffectTime2Bean = this.takeEffectBean;
            Objects.requireNonNull(autoPushTakeEffectTime2Condition);
            String daysOfWeek = autoPushTakeEffectTime2Bean.getDaysOfWeek();
            if (daysOfWeek == null) {
                throw new IllegalArgumentException("daysOfWeek isNull");
            } else if (autoPushTakeEffectTime2Bean.daysOfWeekIsValid()) {
                // Entries are compared with the Calendar.DAY_OF_WEEK number, where Sunday is 1;
                // for example, "2,4,6" with a first day on a Wednesday (4) gives true.
                List weekList = kotlin.text.StringsKt.split(daysOfWeek, new String[]{","}, false, 0);
                int dayOfWeek = autoPushTakeEffectTime2Condition.getFirstDayCalendar(timeFrame).get(Calendar.DAY_OF_WEEK);
                SceneLog.logDebug("AutoPushTakeEffectTime2Condition", "isInWeek: getDayOfWeek()=" + dayOfWeek + ", weekList=" + weekList);
                return Boolean.valueOf(weekList.contains(String.valueOf(dayOfWeek)));
            } else {
                throw new IllegalArgumentException("daysOfWeek is illegal");
            }
        } else {
            return Boolean.valueOf(result);
        }
    }

    public WeekdayCondition(AutoPushTakeEffectTime2Condition autoPushTakeEffectTime2Condition, AutoPushTakeEffectTime2Bean autoPushTakeEffectTime2Bean) {
        // Arity 1 for the Kotlin Lambda base.
        super(1);
        this.timeFrames = autoPushTakeEffectTime2Condition;
        this.takeEffectBean = autoPushTakeEffectTime2Bean;
    }
}
