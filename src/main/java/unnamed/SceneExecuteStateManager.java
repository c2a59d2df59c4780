/*
 * Keeps a map of scene id to TRUE, shared by every caller. markWorking and removeWorking must pair
 * up around a run, because a scene left marked reads as working until it is removed.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Scenes that are executing now: a scene fired again while it still runs is skipped.
 */
public final class SceneExecuteStateManager {
    public static final SceneExecuteStateManager INSTANCE = new SceneExecuteStateManager();
    public static final ConcurrentHashMap<String, Boolean> workingStates = new ConcurrentHashMap<>();

    private SceneExecuteStateManager() {
    }

    public boolean isWorking(String sceneId) {
        // A missing id gives null, so isWorking is false for scenes never marked or already
        // removed.
        return Boolean.TRUE.equals(workingStates.get(sceneId));
    }

    public void markWorking(String sceneId) {
        SceneLog.logDebug("SceneExecuteStateManager", "markWorking: id=" + KotlinIntrinsics.maskValue(sceneId));
        workingStates.put(sceneId, Boolean.TRUE);
    }

    public void removeWorking(String sceneId) {
        SceneLog.logDebug("SceneExecuteStateManager", "removeWorking: id=" + KotlinIntrinsics.maskValue(sceneId));
        workingStates.remove(sceneId);
    }
}
