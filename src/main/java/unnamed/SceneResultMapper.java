/*
 * Turns scene execution outcomes into notification requests for SceneNotificationManager.
 * reportResult looks up an ExecuteResult2 in a fixed table, falls back to OTHER, and reports the
 * status with no message id. reportExecuteData passes the execute data through and uses the data's
 * trigger time as the id. The two list checks say whether a scene's enabled actions are all cloud
 * or all local.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.core.domain.entity.ActionCategory;
import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.push.SceneExecuteData;

import java.util.HashMap;
import java.util.List;

public final class SceneResultMapper {
    public static final SceneResultMapper INSTANCE = new SceneResultMapper();
    /**
     * The map is filled once in the static block. Any result without an entry becomes OTHER in
     * reportResult.
     */
    public static final HashMap<ExecuteResult2, SceneExecuteStatus> RESULT_MAP = new HashMap<>();

    static {
        RESULT_MAP.put(ExecuteResult2.Succeed, SceneExecuteStatus.SUCCESS);
        RESULT_MAP.put(ExecuteResult2.PartExecuteSuccess, SceneExecuteStatus.PARTIAL_SUCCESS);
        RESULT_MAP.put(ExecuteResult2.DelayExecute, SceneExecuteStatus.IN_PROCESS);
        RESULT_MAP.put(ExecuteResult2.StopExecute, SceneExecuteStatus.STOP_EXECUTION);
        RESULT_MAP.put(ExecuteResult2.Fail, SceneExecuteStatus.FAILED);
    }

    public static void reportResult(ExecuteResult2 result, Scene scene) {
        SceneResultMapper mapper = INSTANCE;
        Intrinsics.checkNotNullParameter(result, "result");
        SceneExecuteStatus sceneExecuteStatus = RESULT_MAP.get(result);
        if (sceneExecuteStatus == null) {
            sceneExecuteStatus = SceneExecuteStatus.OTHER;
        }
        mapper.reportStatus(sceneExecuteStatus, scene, null);
    }

    // True when at least one action is enabled and every enabled action is a cloud action
    public final boolean isCloudOnly(List<ActionInfo.ActionItem> list) {
        if (list == null) {
            return false;
        }
        boolean anyEnabled = false;
        for (ActionInfo.ActionItem item : list) {
            if (item.getEnable()) {
                anyEnabled = true;
                break;
            }
        }
        // Without this guard, a null-free list with no enabled action would pass the loop below
        // vacuously and count as cloud-only.
        if (!anyEnabled) {
            return false;
        }
        for (ActionInfo.ActionItem item : list) {
            if (item.getEnable() && item.getCategory() != ActionCategory.Cloud) {
                return false;
            }
        }
        return true;
    }

    // True when at least one action is enabled and every enabled action is a local action
    public final boolean isLocalOnly(List<ActionInfo.ActionItem> list) {
        if (list == null) {
            return false;
        }
        boolean anyEnabled = false;
        for (ActionInfo.ActionItem item : list) {
            if (item.getEnable()) {
                anyEnabled = true;
                break;
            }
        }
        // This is the same guard as in isCloudOnly: a list with nothing enabled would otherwise
        // pass the second loop and be called local-only.
        if (!anyEnabled) {
            return false;
        }
        for (ActionInfo.ActionItem item : list) {
            if (item.getEnable() && item.getCategory() != ActionCategory.Local) {
                return false;
            }
        }
        return true;
    }

    public final void reportStatus(SceneExecuteStatus status, Scene scene, String messageId) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(scene, "scene");
        // The first argument is true on this path and false in reportExecuteData, and the
        // execute-data slot is always null here.
        SceneNotificationManager.INSTANCE.showNotification(true, scene, status, null, messageId);
    }

    public final void reportExecuteData(SceneExecuteStatus sceneStatus, Scene scene, SceneExecuteData data) {
        Intrinsics.checkNotNullParameter(sceneStatus, "sceneStatus");
        // String.valueOf on a null Long returns the text "null", so with no data the message id is
        // that four-letter string, not a null reference.
        SceneNotificationManager.INSTANCE.showNotification(false, scene, sceneStatus, data, String.valueOf(data != null ? Long.valueOf(data.getSceneTriggerTime()) : null));
    }
}
