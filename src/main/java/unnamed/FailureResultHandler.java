package unnamed;

import com.hihonor.sceneservice.core.domain.entity.Scene;

import java.util.List;
import java.util.Map;

/**
 * Fills the sync-result event (033000408) of ActiveSyncSingleSceneUseCase when a sub scene failed
 * to subscribe: result=false with that reason and the synced scene count.
 */
public final class FailureResultHandler implements ResultConsumer<Map<String, String>> {
    private final ActiveSyncSingleSceneUseCase useCase;
    private final List<Scene> scenes;
    private final int kind;

    public FailureResultHandler(ActiveSyncSingleSceneUseCase useCase, List<Scene> scenes, int kind) {
        this.useCase = useCase;
        this.scenes = scenes;
        this.kind = kind;
    }

    @Override
    public void accept(Map<String, String> params) {
        params.put("result", "false");
        params.put("reason", "subscribe failed");
        params.put("count", String.valueOf(scenes != null ? scenes.size() : 0));
    }
}
