/*
 * Shared stateless consumer that marks a LinkedHashMap result as failed. It overwrites any
 * existing "result" and "reason" entries with "false" and "speak no login".
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NoLoginResultFiller implements ResultConsumer {
    public static final NoLoginResultFiller INSTANCE = new NoLoginResultFiller();

    @Override
    public final void accept(Object obj) {
        Map map = (LinkedHashMap) obj;
        VoiceKitHelper reporter = VoiceKitHelper.INSTANCE;
        KotlinIntrinsics.checkNotNullExpressionValue(map, "it");
        map.put("result", "false");
        map.put("reason", "speak no login");
    }
}
