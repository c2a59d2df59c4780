/*
 * Orders CalendarEvent objects by ascending beginTime;
 * CalendarRepository.queryRemainingTodayCalendars sorts its merged list with it.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class RemainingTodayComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((CalendarEvent) obj).beginTime, ((CalendarEvent) obj2).beginTime);
    }
}
