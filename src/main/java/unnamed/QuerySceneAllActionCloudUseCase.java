/*
 * Answers whether a scene's actions are all cloud actions. Given a Bundle holding sceneId, it
 * loads the scene from the Koin-provided SceneRepository and returns a new Bundle whose int
 * "result" encodes the outcome. Bad input and lookup errors also yield a Bundle rather than an
 * exception.
 */
package unnamed;

import org.koin.core.context.GlobalContext;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.os.Bundle;

import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.Scene;

/**
 * QuerySceneAllActionCloudUseCase
 */
public final class QuerySceneAllActionCloudUseCase implements ThrowingFunction<Bundle, Bundle>, KoinComponent {
    private static final String TAG = "QuerySceneAllActionCloudUseCase";

    /**
     * 查询场景的动作是否全部为云端动作
     *
     * @param input 包含 sceneId 的参数
     * @return Bundle
     */
    @Override
    public Bundle apply(Bundle input) {
        SceneLog.logInfo(TAG, "execute: start");
        // Result codes: 1 stays for null input, a blank sceneId, a scene not found or a lookup
        // that threw; 2 means isCloudOnly returned true for the action list; 3 means it returned
        // false.
        int result = 1;
        Bundle bundle;
        if (input == null) {
            SceneLog.logWarn(TAG, "execute: param is null.");
            bundle = new Bundle();
        } else {
            String sceneId = input.getString("sceneId");
            if (sceneId == null || sceneId.length() == 0) {
                SceneLog.logWarn(TAG, "execute: sceneId is null or empty");
                bundle = new Bundle();
            } else {
                try {
                    Lazy<SceneRepository> lazy = (Lazy) LazyKt.lazy(
                            LazyThreadSafetyMode.SYNCHRONIZED, new SceneRepositoryResolver(this));
                    Scene scene = lazy.getValue().find(sceneId);
                    if (scene != null) {
                        ActionInfo actionInfo = scene.getActionInfo();
                        // A scene without ActionInfo passes null to isCloudOnly, so that mapper
                        // decides the code for that case.
                        result = SceneResultMapper.INSTANCE
                                .isCloudOnly(actionInfo != null ? actionInfo.getActionList() : null)
                                ? 2 : 3;
                    }
                } catch (Throwable throwable) {
                    // Any Throwable, Errors included, is logged and swallowed, which leaves result
                    // at 1.
                    CryptoProviderUtil.logError("isEnable: throwable = ", throwable, TAG);
                }
                SceneLog.logInfo(TAG, "scene action result = " + result);
                bundle = new Bundle();
            }
        }
        bundle.putInt("result", result);
        return bundle;
    }

    @Override
    public final Koin getKoin() {
        // Resolves from the global Koin context.
        return GlobalContext.INSTANCE.get();
    }
}
