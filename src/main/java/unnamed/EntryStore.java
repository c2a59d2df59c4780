package unnamed;

import java.util.List;

/**
 * Store of OfflineLogEntry entries, exposing its count and total byte size.
 */
public interface EntryStore {
    boolean add(OfflineLogEntry entry);
    boolean delete(String sceneId, long timestamp);
    long getTotalBytes();
    boolean clear();
    List<OfflineLogEntry> snapshot();
    int getCount();
}
