package unnamed;

import java.util.List;

/**
 * Store for cached TTS records. Records are keyed by package name, and ids are longs.
 */
public interface TtsCacheStore {
    int getCount();

    long getTotalSize();

    boolean clear();

    boolean delete(String packageName, long fileId);

    ActionLog2 query(String packageName, String param, String privateParam);

    List<OfflineLog> queryAll();

    List<OfflineLog> queryExpired(String packageName, long startTime);

    List<ActionLog2> queryList(String packageName, String param);

    boolean insert(OfflineLog offlineLog);

    boolean update(String packageName, long id, ActionLog2 value);
}
