/*
 * Declares a store that links events to scene ids, with EventEntry as its value type. Entries are
 * added, checked by event id and scene id, removed by event key and scene id, removed by event id,
 * or cleared. A lookup maps EventData to the set of matching scene ids. EventEntry is an immutable
 * triple whose equality and hash cover all three fields, so it can serve as a set or map key.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.EventData;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * 事件场景存储器接口
 */
public interface SceneEventStore {
    /**
     * 获取所有条目
     *
     * @return 所有条目
     */
    List<EventEntry> values();

    /**
     * 添加条目
     *
     * @param entry 事件条目
     * @return 如果条目添加成功，则为 true
     */
    boolean addEntry(EventEntry entry);

    /**
     * 查询此存储器中是否具有此条目
     *
     * @param eventId 事件Id
     * @param sceneId 场景Id
     * @return 如果此存储器中包含此条目，则为 true
     */
    boolean hasEntry(String eventId, String sceneId);

    /**
     * 移除事件与场景的条目
     *
     * @param eventKey 事件key
     * @param sceneId 场景Id
     * @return 如果在此调用过程中修改了此存储器，则返回 true
     */
    boolean removeEntry(String eventKey, String sceneId);

    /**
     * 移除事件对应的条目
     *
     * @param eventId 事件Id
     * @return 如果在此调用过程中修改了此存储器，则返回 true
     */
    boolean remove(String eventId);

    /**
     * 移除所有存储的事件
     *
     * @return 如果在此调用过程中修改了此存储器，则返回 true
     */
    boolean clear();

    /**
     * 查询事件对应的场景
     *
     * @param eventData 事件数据
     * @return 事件对应的场景的集合
     */
    Set<String> findSceneIds(EventData eventData);

    /**
     * 事件条目
     */
    final class EventEntry {
        /**
         * 事件Id
         */
        public final String eventId;

        /**
         * 事件key
         */
        public final String eventKey;

        /**
         * 场景id
         */
        public final String sceneId;

        /**
         * Fields are final, so an entry's equality and hash stay fixed after construction.
         */
        public EventEntry(String eventId, String eventKey, String sceneId) {
            this.eventId = eventId;
            this.eventKey = eventKey;
            this.sceneId = sceneId;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof EventEntry)) {
                return false;
            } else {
                EventEntry eventEntry = (EventEntry) o;
                // Intrinsics.areEqual tolerates null, so two entries with null in the same field
                // still compare equal on that field.
                if (!Intrinsics.areEqual(this.eventId, eventEntry.eventId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.eventKey, eventEntry.eventKey)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.sceneId, eventEntry.sceneId)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public final int hashCode() {
            // Folds the three hashes with multiplier 31 in eventId, eventKey, sceneId order,
            // matching the fields equals compares; hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
            return (this.eventId.hashCode() * 31 + this.eventKey.hashCode()) * 31 + this.sceneId.hashCode();
        }

        /**
         * Produces the form Entry(eventId=…, eventKey=…, sceneId=…), using the prefix Entry rather
         * than the class name.
         */
        public final String toString() {
            return "Entry(eventId="
                    + this.eventId
                    + ", eventKey="
                    + this.eventKey
                    + ", sceneId="
                    + this.sceneId
                    + ')';
        }
    }
}
