package unnamed;

import java.util.List;

/**
 * Selects delayed actions by the trace ids of the scene runs they belong to.
 */
public final class DelayActionQuery {
    public final List<String> sceneTraceIds;

    public DelayActionQuery(List<String> sceneTraceIds) {
        this.sceneTraceIds = sceneTraceIds;
    }
}
