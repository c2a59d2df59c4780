package unnamed;

import java.util.Map;

/** Analytics fillers for the errors of a scene sync (event 033000408). */
public final class ErrorCodes {
    /** The sync was asked for a null or blank scene group id. */
    public static final ResultConsumer<Map<String, String>> INVALID_GROUP_ID = params -> {
        params.put("result", "false");
        params.put("reason", "sceneGroupId is null or blank");
    };

    private ErrorCodes() {
    }
}
