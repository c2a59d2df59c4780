package unnamed;

import com.hihonor.sceneservice.core.domain.record.AutoPushRecord;

/**
 * Where AutoPushHelper records the auto pushes it shows (resolved from Koin; SceneAutoPushDao).
 */
public interface PushSender {
    boolean send(AutoPushRecord... records);

    /** Takes back the last record of pushId: that auto push was not shown after all. */
    boolean withdraw(String pushId);
}
