/*
 * Storage contract for timestamped key entries and trigger records.
 */
package unnamed;

public interface KeyValueStore {
    int putLong(String key, String value, long timestamp);

    boolean save(TriggerRecord ...triggerRecords);

    boolean clear();

    boolean remove(String value);
}
