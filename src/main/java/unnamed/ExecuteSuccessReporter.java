/*
 * Fills the event map with the sync source name, the result flag and the hasIntelligentEvent flag.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Ref;

/** Fills the "sync_all_scene" event (033000410) of a sync that downloaded scenes and subscribed them. */
public final class ExecuteSuccessReporter implements ResultConsumer<LinkedHashMap<String, String>> {
    /**
     * Shared with the caller and read only in accept, so a change made after construction is still
     * reported.
     */
    private final Ref.BooleanRef result;
    private final SyncAllSceneUseCase useCase;
    /**
     * Fixed when the reporter is built, unlike result.
     */
    private final boolean hasIntelligentEvent;

    public ExecuteSuccessReporter(Ref.BooleanRef result, SyncAllSceneUseCase useCase, boolean hasIntelligentEvent) {
        this.result = result;
        this.useCase = useCase;
        this.hasIntelligentEvent = hasIntelligentEvent;
    }

    @Override
    public void accept(LinkedHashMap<String, String> map) {
        map.put("source", useCase.getSource().getSourceName());
        map.put("result", String.valueOf(result.element));
        map.put("hasIntelligentEvent", String.valueOf(hasIntelligentEvent));
    }
}
