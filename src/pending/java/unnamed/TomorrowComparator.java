package unnamed;

import java.util.Comparator;

public final class TomorrowComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return DnsDao.compareNullable(((CalendarEvent) obj).beginTime, ((CalendarEvent) obj2).beginTime);
    }
}
