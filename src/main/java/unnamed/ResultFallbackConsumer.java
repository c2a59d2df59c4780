/*
 * Fills a LinkedHashMap result with result "false" and a reason saying the file is missing or
 * empty.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResultFallbackConsumer implements ResultConsumer {
    public static final ResultFallbackConsumer INSTANCE = new ResultFallbackConsumer();

    @Override
    public final void accept(Object obj) {
        // The argument must be a LinkedHashMap; any other type fails this cast.
        Map map = (LinkedHashMap) obj;
        VoiceKitHelper voiceKitHelper = VoiceKitHelper.INSTANCE;
        KotlinIntrinsics.checkNotNullValue(map, "it");
        map.put("result", "false");
        map.put("reason", "file not exist or file size 0");
    }
}
