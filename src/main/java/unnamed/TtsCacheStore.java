/*
 * Storage contract for cached entries grouped by package name, offering totals, single, list and
 * expired-entry queries, plus insert, update, delete and clear.
 */
package unnamed;

import java.util.List;

public interface TtsCacheStore {
    int getCount();

    long getTotalSize();

    boolean clear();

    boolean delete(String packageName, long fileId);

    ActionLogEntry query(String packageName, String param, String privateParam);

    List<OfflineLogEntry> queryAll();

    List<OfflineLogEntry> queryExpired(String packageName, long startTime);

    List<ActionLogEntry> queryList(String packageName, String param);

    boolean insert(OfflineLogEntry offlineLog);

    boolean update(String packageName, long id, ActionLogEntry value);
}
