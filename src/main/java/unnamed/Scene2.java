package unnamed;

import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.CallerInfo;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;
import com.hihonor.sceneservice.core.infrastructure.entity.ScenePo;

/**
 * Conversion between the stored ScenePo and the domain Scene, as SceneRepository2 calls it (the two
 * methods came merged into BetaMath).
 */
public final class Scene2 {
    public static final Scene toScene(ScenePo scenePo) {
        KotlinIntrinsics.checkParameterIsNotNull(scenePo, "scenePo");
        Scene scene = new Scene();
        scene.setSceneId(scenePo.getSceneId());
        scene.setGroupId(scenePo.getGroupId());
        scene.setName(scenePo.getName());
        scene.setEnable(scenePo.getEnable());
        scene.setAccountId(scenePo.getAccountId());
        scene.setExecutorId(scenePo.getExecutorId());
        // Caller, trigger and action info are stored as JSON strings and parsed back here.
        scene.setCallInfo(JsonExtensions.fromJsonString(scenePo.getCallerInfo(), CallerInfo.class));
        scene.setTriggerInfo(JsonExtensions.fromJsonString(scenePo.getTriggerInfo(), TriggerInfo.class));
        scene.setActionInfo(JsonExtensions.fromJsonString(scenePo.getActionInfo(), ActionInfo.class));
        scene.setExecStatusSwitch(scenePo.getExecStatusSwitch());
        scene.setSubBusinessType(scenePo.getSubBusinessType());
        scene.setSubBusinessCode(scenePo.getSubBusinessCode());
        scene.setHomeId(scenePo.getHomeId());
        return scene;
    }

    public static final ScenePo toScenePo(Scene scene) {
        KotlinIntrinsics.checkParameterIsNotNull(scene, "sceneBo");
        // The constructor takes enable before name, unlike the setter order above; keep the
        // positions aligned with ScenePo.
        return new ScenePo(scene.getSceneId(), scene.getGroupId(), scene.getEnable(), scene.getName(), scene.getAccountId(), scene.getExecutorId(), JsonExtensions.toJsonString(scene.getCallInfo()), JsonExtensions.toJsonString(scene.getTriggerInfo()), JsonExtensions.toJsonString(scene.getActionInfo()), scene.getExecStatusSwitch(), scene.getSubBusinessType(), scene.getSubBusinessCode(), scene.getHomeId());
    }
}
