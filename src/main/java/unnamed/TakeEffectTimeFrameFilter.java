/*
 * Kotlin one-argument lambda that keeps a time frame when the current time lies in it and the
 * frame's first day is one of the bean's listed weekdays.
 */
package unnamed;

import com.hihonor.sceneservice.business.condition.bean.TakeEffectTimeBean;

import java.util.List;
import java.util.Calendar;

public final class TakeEffectTimeFrameFilter extends kotlin.jvm.internal.Lambda implements Transformer {
    public final TimeCondition condition;
    public final TakeEffectTimeBean bean;

    public TakeEffectTimeFrameFilter(TimeCondition takeEffectTimeCondition, TakeEffectTimeBean takeEffectTimeBean) {
        super(1);
        this.condition = takeEffectTimeCondition;
        this.bean = takeEffectTimeBean;
    }

    @Override
    public final Object apply(Object o) {
        TimeCondition.TimeFrame timeFrame = (TimeCondition.TimeFrame) o;
        boolean inWeek;
        // The weekday list is validated only for frames inside the range, so a bad list throws
        // only then.
        if (TimeCondition.isCurrentTimeInRange(this.condition, timeFrame)) {
            String daysOfWeek = this.bean.getDaysOfWeek();
            if (daysOfWeek == null) {
                throw new IllegalArgumentException("daysOfWeek isNull");
            }
            if (!this.bean.daysOfWeekIsValid()) {
                throw new IllegalArgumentException("daysOfWeek is illegal");
            }
            // Entries are not trimmed, so "1, 7" yields " 7", which never matches a weekday
            // number.
            List weekList = kotlin.text.StringsKt.split(daysOfWeek, new String[]{","}, false, 0);
            int dayOfWeek = this.condition.getFirstDayCalendar(timeFrame).get(Calendar.DAY_OF_WEEK);
            SceneLog.logDebug("TakeEffectTimeCondition", "isInWeek: getDayOfWeek()=" + dayOfWeek + ", weekList=" + weekList);
            // Calendar numbers the days from Sunday 1 through Saturday 7, so "1,7" matches frames
            // that start on a weekend.
            inWeek = weekList.contains(String.valueOf(dayOfWeek));
        } else {
            inWeek = false;
        }
        return inWeek;
    }
}
