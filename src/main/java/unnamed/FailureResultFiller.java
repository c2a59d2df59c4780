/*
 * A stateless singleton consumer that marks a result map as failed by putting result "false" and a
 * fixed reason into it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FailureResultFiller implements ResultConsumer {
    public static final FailureResultFiller INSTANCE = new FailureResultFiller();

    @Override // unnamed.ResultConsumer
    public final void accept(Object obj) {
        // Any argument that is not a LinkedHashMap throws ClassCastException. Existing result and
        // reason entries are overwritten.
        Map map = (LinkedHashMap) obj;
        VoiceKitHelper voiceKitHelper = VoiceKitHelper.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(map, "it");
        map.put("result", "false");
        map.put("reason", "speak cachedPath empty");
    }
}
