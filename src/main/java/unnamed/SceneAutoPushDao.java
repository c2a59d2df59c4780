/*
 * Turns each AutoPushRecord into an AutoPushRecordPO that carries only its push id and timestamp,
 * and inserts them all in one call. withdraw and countSince pass straight to the DAO.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.record.AutoPushRecord;
import com.hihonor.sceneservice.core.infrastructure.entity.AutoPushRecordPO;

import java.util.ArrayList;
import java.util.List;

/**
 * The PushSender of the app (DatabaseProvider makes it): stores each AutoPushRecord as a row of
 * the autoPushRecord table, and counts them for AutoPushTakeEffectCondition (PushCountStore).
 */
public final class SceneAutoPushDao implements PushSender, PushCountStore {
    private final AutoPushRecordDao dao;

    public SceneAutoPushDao(AutoPushRecordDao dao) {
        this.dao = dao;
    }

    @Override
    public boolean send(AutoPushRecord... records) {
        List<AutoPushRecordPO> rows = new ArrayList<>();
        for (AutoPushRecord record : records) {
            AutoPushRecordPO po = new AutoPushRecordPO();
            po.setPushId(record.getPushId());
            po.setTimestamp(record.getTimestamp());
            rows.add(po);
        }
        try {
            // Success means one returned id for each row, so an empty call gives true (0 == 0). An
            // insert that throws is logged and reported as false.
            return dao.insertAll(rows).size() == rows.size();
        } catch (Throwable th) {
            SceneLog.logError("SceneAutoPushDao", "send: throwable = " + th);
            return false;
        }
    }

    @Override
    public boolean withdraw(String pushId) {
        // True only when at least one row was deleted; an exception here is not caught and reaches
        // the caller.
        return dao.deleteLatest(pushId) > 0;
    }

    @Override
    public int countSince(String pushId, long timestamp) {
        return dao.countSince(pushId, timestamp);
    }
}
