package unnamed;

import java.util.Comparator;

/**
 * Orders day-of-week strings ("1".."7") by their number (TriggerTimeCalculator's weekly days).
 */
public final class DayOfWeekComparator<T> implements Comparator<T> {
    @Override
    public int compare(T a, T b) {
        return Integer.compare(Integer.parseInt((String) a), Integer.parseInt((String) b));
    }
}
