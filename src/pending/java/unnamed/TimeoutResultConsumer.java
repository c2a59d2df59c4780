package unnamed;

import com.hihonor.sceneservice.core.ttscache.TtsContent;

import java.util.LinkedHashMap;

public final class TimeoutResultConsumer implements ValueConsumer {

    public final TtsContent content;
    public final ValueHolder errMsg;
    public final DownloadResult voiceKitResponded;

    public TimeoutResultConsumer(TtsContent ttsContent, DownloadResult downloadResult, ValueHolder valueHolder) {
        content = ttsContent;
        voiceKitResponded = downloadResult;
        errMsg = valueHolder;
    }

    @Override
    public final void accept(Object obj) {
        LinkedHashMap map = (LinkedHashMap) obj;
        KotlinIntrinsics.checkParameterIsNotNull(content, "$content");
        KotlinIntrinsics.checkParameterIsNotNull(voiceKitResponded, "$voiceKitResponded");
        KotlinIntrinsics.checkParameterIsNotNull(errMsg, "$errMsg");
        KotlinIntrinsics.checkNotNullValue(map, "");
        map.put("result", "false");
        map.put("reason", "download time out");
        map.put("length", String.valueOf(content.getMessage().length()));
        map.put("voiceKitResponded", String.valueOf(voiceKitResponded.element));
        map.put("errMsg", errMsg.element);
    }
}
