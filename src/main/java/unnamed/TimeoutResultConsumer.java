/*
 * Fills a report map for a TTS download that timed out. It marks the result as false with a fixed
 * reason, and adds the message length, whether the voice kit responded, and the error message from
 * the holders captured at construction.
 */
package unnamed;

import com.hihonor.sceneservice.core.ttscache.TtsContent;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Ref;

public final class TimeoutResultConsumer implements ResultConsumer {

    public final TtsContent content;
    public final ValueHolder3<String> errMsg;
    /**
     * Shared mutable flag that is read when accept runs, so the report reflects values set after
     * construction.
     */
    public final Ref.BooleanRef voiceKitResponded;

    public TimeoutResultConsumer(TtsContent ttsContent, Ref.BooleanRef downloadResult, ValueHolder3<String> valueHolder) {
        content = ttsContent;
        voiceKitResponded = downloadResult;
        errMsg = valueHolder;
    }

    @Override
    public final void accept(Object obj) {
        // The map is filled in place, and any earlier entries under these keys are replaced.
        LinkedHashMap map = (LinkedHashMap) obj;
        KotlinIntrinsics.checkParameterIsNotNull(content, "$content");
        KotlinIntrinsics.checkParameterIsNotNull(voiceKitResponded, "$voiceKitResponded");
        KotlinIntrinsics.checkParameterIsNotNull(errMsg, "$errMsg");
        KotlinIntrinsics.checkNotNullValue(map, "");
        map.put("result", "false");
        map.put("reason", "download time out");
        // Counts UTF-16 chars of the message; for example, "hello" gives "5".
        map.put("length", String.valueOf(content.getMessage().length()));
        map.put("voiceKitResponded", String.valueOf(voiceKitResponded.element));
        map.put("errMsg", errMsg.value);
    }
}
