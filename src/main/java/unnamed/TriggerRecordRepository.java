/*
 * Stores and counts scene trigger records through TriggerRecordDao. save converts each record into
 * a persistence object and inserts them all in one batch. putLong returns a count of stored
 * records for a scene, optionally narrowed by event key, using startTime as its bound, and clear
 * and remove delete rows.
 */
package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.TriggerRecordPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class TriggerRecordRepository implements KeyValueStore {
    public final TriggerRecordDao triggerRecordDao;

    @Override
    public final boolean save(TriggerRecord... triggerRecordArr) {
        SceneLog.logVerbose("TriggerRecordRepository", "save: triggerRecord=" + triggerRecordArr);
        ArrayList<TriggerRecordPO> arrayList = new ArrayList<>(triggerRecordArr.length);
        for (TriggerRecord triggerRecord : triggerRecordArr) {
            TriggerRecordPO triggerRecordPO = new TriggerRecordPO();
            triggerRecordPO.setSceneId(triggerRecord.sceneId);
            triggerRecordPO.setEventKey(triggerRecord.eventKey);
            triggerRecordPO.setTimestamp(triggerRecord.timestamp);
            arrayList.add(triggerRecordPO);
        }
        TriggerRecordPO[] array = arrayList.toArray(new TriggerRecordPO[0]);
        // The DAO receives a copy of the array, with one entity per input record in the same
        // order.
        List<Long> insertedIds = this.triggerRecordDao.insertAndReturnIds(Arrays.copyOf(array, array.length));
        boolean allInserted = true;
        // A negative id marks a failed row: any one makes save return false and stops the scan; an
        // empty id list returns true.
        if (!(insertedIds instanceof Collection) || !insertedIds.isEmpty()) {
            Iterator<Long> it = insertedIds.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((Number) it.next()).longValue() < 0) {
                    allInserted = false;
                    break;
                }
            }
        }
        return allInserted;
    }

    public TriggerRecordRepository(TriggerRecordDao triggerRecordDao) {
        this.triggerRecordDao = triggerRecordDao;
    }

    @Override
    public final int putLong(String sceneId, String eventKey, long startTime) {
        int count;
        // A null or empty event key counts across every event of the scene; otherwise only rows
        // for that event key are counted.
        if (eventKey == null || eventKey.length() == 0) {
            SceneLog.logDebug("TriggerRecordRepository", "getCount: eventKey == null");
            count = this.triggerRecordDao.countBySceneSince(sceneId, startTime);
            StringBuilder sb = new StringBuilder();
            sb.append("getCount: ");
            sb.append(count);
            SceneLog.logVerbose("TriggerRecordRepository", sb.toString());
            return count;
        }
        count = this.triggerRecordDao.countBySceneEventSince(sceneId, eventKey, startTime);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("getCount: ");
        sb2.append(count);
        SceneLog.logVerbose("TriggerRecordRepository", sb2.toString());
        return count;
    }

    @Override
    public final boolean clear() {
        SceneLog.logVerbose("TriggerRecordRepository", "clear");
        // Any non-negative delete count, including 0 rows, reports success.
        return this.triggerRecordDao.deleteAll() >= 0;
    }

    @Override
    public final boolean remove(String sceneId) {
        SceneLog.logVerbose("TriggerRecordRepository", "remove: " + sceneId);
        // As with clear, deleting nothing still returns true.
        return this.triggerRecordDao.delete(sceneId) >= 0;
    }
}
