package unnamed;

import java.util.List;

/**
 * Store of OfflineLog entries, exposing its count and total byte size.
 */
public interface EntryStore {
    boolean add(OfflineLog entry);
    boolean addTimed(String level, long timestamp);
    long getTotalBytes();
    boolean clear();
    List<OfflineLog> snapshot();
    int getCount();
}
