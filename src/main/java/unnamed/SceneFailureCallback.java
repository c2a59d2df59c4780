/*
 * Marks a result map as failed by putting result "false" and a reason string into it. The argument
 * must be a non-null LinkedHashMap, and existing entries under those keys are replaced.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SceneFailureCallback implements ResultConsumer {
    public static final SceneFailureCallback INSTANCE = new SceneFailureCallback();

    @Override
    public final void accept(Object obj) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) obj;
        KotlinIntrinsics.checkNotNullValue(linkedHashMap, "it");
        linkedHashMap.put("result", "false");
        linkedHashMap.put("reason", "get scene failed");
    }
}
