/*
 * Fills the event map with the sync source name, the result flag and the error message and reason.
 * The Ref and holders are shared with the caller and read only when accept runs, so the map gets
 * their values at that moment rather than at construction.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Ref;

/** Fills the "sync_all_scene" event (033000410) of a sync whose download failed or found no scene. */
public final class ExecuteFailureReporter implements ResultConsumer<LinkedHashMap<String, String>> {
    private final Ref.BooleanRef result;
    private final ValueHolder3<String> errorMessage;
    private final ValueHolder3<String> errorReason;
    private final SyncAllSceneUseCase useCase;

    public ExecuteFailureReporter(Ref.BooleanRef result, ValueHolder3<String> errorMessage, ValueHolder3<String> errorReason,
            SyncAllSceneUseCase useCase) {
        this.result = result;
        this.errorMessage = errorMessage;
        this.errorReason = errorReason;
        this.useCase = useCase;
    }

    @Override
    public void accept(LinkedHashMap<String, String> map) {
        map.put("source", useCase.getSource().getSourceName());
        map.put("result", String.valueOf(result.element));
        // A null message or reason is stored as a null entry, because LinkedHashMap accepts null
        // values.
        map.put("errorMsg", errorMessage.value);
        map.put("errorReason", errorReason.value);
    }
}
