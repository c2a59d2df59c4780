package unnamed;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.business.action.tts.TtsHelper;

import java.util.LinkedHashMap;

/**
 * Fills one TTS report map. Null text fields become empty strings.
 */
public final class TtsReportConsumer implements ResultConsumer {
    public final TtsHelper.Param $param;
    public final Triple $result;
    public final int $playCode;

    public TtsReportConsumer(TtsHelper.Param param, Triple ttsResult, int i) {
        this.$param = param;
        this.$result = ttsResult;
        this.$playCode = i;
    }

    @SuppressWarnings("unchecked")
    @Override // unnamed.ResultConsumer
    public final void accept(Object o) {
        String str;
        TtsHelper.Param param = this.$param;
        Triple ttsResult = this.$result;
        int i = this.$playCode;
        LinkedHashMap<String, String> linkedHashMap = (LinkedHashMap<String, String>) o;
        Intrinsics.checkNotNullParameter(param, "$param");
        Intrinsics.checkNotNullParameter(ttsResult, "$result");
        Intrinsics.checkNotNullExpressionValue(linkedHashMap, "it");
        String speak = param.getSpeak();
        String str2 = "";
        if (speak == null) {
            speak = "";
        }
        linkedHashMap.put("speak", speak);
        Boolean yoyo = param.isYoyo();
        // A null yoyo flag is sent as an empty string, not "false".
        if (yoyo == null || (str = yoyo.toString()) == null) {
            str = "";
        }
        linkedHashMap.put("isYoyo", str);
        String speakV2 = param.getSpeakV2();
        if (speakV2 != null) {
            str2 = speakV2;
        }
        linkedHashMap.put("speakV2", str2);
        // $result.first must hold a non-null Boolean, or unboxing throws.
        linkedHashMap.put("playLocalAudio", String.valueOf(((Boolean) ttsResult.getFirst()).booleanValue()));
        String reason = (String) ttsResult.getThird();
        if (reason == null) {
            reason = "";
        }
        linkedHashMap.put("reason", reason);
        // Only play code 0 counts as success; every other code sends "false".
        linkedHashMap.put("playResult", String.valueOf(i == 0));
    }
}
