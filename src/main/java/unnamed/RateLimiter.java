package unnamed;

import java.util.ArrayList;

/**
 * Sliding-window limiter: limitQueue keeps the times (elapsedRealtime) of the last maxSize
 * accepted events; adding to a full queue drops the oldest.
 */
public final class RateLimiter {
    public final String id;
    public final int maxSize;
    public final long period;
    public final ArrayList<Long> limitQueue = new ArrayList<Long>() {
        @Override
        public boolean add(Long time) {
            while (size() >= maxSize) {
                remove(0);
            }
            return super.add(time);
        }
    };

    public RateLimiter(String id, int maxSize, long period) {
        this.id = id;
        this.maxSize = maxSize;
        this.period = period;
    }
}
