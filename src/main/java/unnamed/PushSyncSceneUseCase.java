/*
 * Handles a scene-sync push message. apply casts its input to PushSceneSyncData and calls execute.
 * execute takes the scene id from the data, passes it as "sceneGroupId" in a Bundle to a new
 * SyncSingleSceneUseCase, and maps the returned Bundle to a SceneResponse. The result is true only
 * when that response's code equals the OK code.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.infrastructure.SceneMapper;
import com.hihonor.sceneservice.core.domain.push.PushSceneSyncData;
import com.hihonor.sceneservice.core.domain.push.SceneSyncData;

/**
 * 处理场景同步推送消息
 */
public final class PushSyncSceneUseCase implements ThrowingFunction {

    public static final PushSyncSceneUseCase INSTANCE = new PushSyncSceneUseCase();

    private static final String TAG = "PushSyncSceneUseCase";

    @Override
    public Object apply(Object o) {
        return execute((PushSceneSyncData) o);
    }

    /**
     * 处理场景同步推送消息
     *
     * @param param 推送同步数据
     * @return true: 处理成功; false:处理失败
     */
    public Boolean execute(PushSceneSyncData param) {
        Intrinsics.checkNotNullParameter(param, "param");
        SceneLog.logInfo(TAG, "execute: ");
        try {
            SceneSyncData data = param.getData();
            String sceneUuid = data == null ? null : data.getSceneId();
            // A missing data object, a null id or a blank id all return false without starting a
            // sync.
            if (sceneUuid == null || StringsKt.isBlank(sceneUuid)) {
                SceneLog.logWarn(TAG, "dispatch: sceneId is isNullOrBlank");
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putString("sceneGroupId", sceneUuid);
            SyncSingleSceneUseCase syncSingleSceneUseCase = new SyncSingleSceneUseCase();
            Bundle result = syncSingleSceneUseCase.apply(bundle);
            SceneResponse apiResponse = SceneMapper.extractSceneResponse(result);
            // A null response counts as failure, the same as any non-OK code.
            return (apiResponse != null) ? apiResponse.getCode() == SceneResponseEnum.OK.getCode() : false;
        } catch (Throwable e) {
            SceneLog.logError(TAG, "dispatch() called:" + e);
            return false;
        } finally {
            SceneLog.logInfo(TAG, "execute: end");
        }
    }
}
