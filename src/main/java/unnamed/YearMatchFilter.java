/*
 * Kotlin one-argument lambda that tests a time frame against the bean's date rule. The frame must
 * pass the condition's time-frame, day and month checks, and the year of the frame's first day
 * must equal the bean's year.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import com.hihonor.sceneservice.business.condition.bean.AutoPushTakeEffectTime2Bean;
import java.util.Calendar;

public final class YearMatchFilter extends Lambda implements Transformer {
    public final AutoPushTakeEffectTime2Condition matcher;
    public final AutoPushTakeEffectTime2Bean bean;

    public YearMatchFilter(AutoPushTakeEffectTime2Condition matcher, AutoPushTakeEffectTime2Bean bean) {
        super(1);
        this.matcher = matcher;
        this.bean = bean;
    }

    @Override
    public final Object apply(Object obj) {
        AutoPushTakeEffectTime2Condition.TimeFrame timeFrame = (AutoPushTakeEffectTime2Condition.TimeFrame) obj;
        if (!(AutoPushTakeEffectTime2Condition.isInTimeFrame(matcher, timeFrame)
                && AutoPushTakeEffectTime2Condition.isDayMatched(matcher, timeFrame, bean)
                && AutoPushTakeEffectTime2Condition.isMonthMatched(matcher, timeFrame, bean))) {
            return false;
        }
        int year = matcher.getFirstDayCalendar(timeFrame).get(Calendar.YEAR);
        Integer beanYear = bean.getYear();
        // Checked only after the other tests pass, so a missing year throws only for frames that
        // already match on day and month.
        if (beanYear == null) {
            throw new IllegalArgumentException("year is null or illegal");
        }
        return year == beanYear.intValue();
    }
}
