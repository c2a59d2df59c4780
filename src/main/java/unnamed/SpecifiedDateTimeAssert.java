package unnamed;

import com.hihonor.sceneservice.business.condition.bean.TakeEffectTimeBean;
import java.util.Calendar;

/**
 * TimeCondition's "specifiedDate" rule: the current time is in the frame and the day the frame
 * began is the bean's day, month and year.
 */
public final class SpecifiedDateTimeAssert implements Transformer<TimeCondition.TimeFrame, Boolean> {
    public final TimeCondition condition;
    public final TakeEffectTimeBean bean;

    public SpecifiedDateTimeAssert(TimeCondition condition, TakeEffectTimeBean bean) {
        this.condition = condition;
        this.bean = bean;
    }

    @Override
    public Boolean apply(TimeCondition.TimeFrame timeFrame) {
        if (!(TimeCondition.isCurrentTimeInRange(condition, timeFrame)
                && TimeCondition.matchesDay(condition, timeFrame, bean)
                && TimeCondition.matchesMonth(condition, timeFrame, bean))) {
            return false;
        }
        Integer year = bean.getYear();
        if (year == null) {
            throw new IllegalArgumentException("year is null or illegal");
        }
        return condition.getFirstDayCalendar(timeFrame).get(Calendar.YEAR) == year;
    }
}
