/*
 * Fills an event map with a TTS request's text fields and its play outcome, writing speak, isYoyo,
 * speakV2, playLocalAudio, reason and playResult. Null values become "", so every key is always
 * present. The Triple's first element is written as playLocalAudio and its third as reason; its
 * second is not read.
 */
package unnamed;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.business.action.tts.TtsHelper;

import java.util.LinkedHashMap;

public final class TtsReportConsumer implements ResultConsumer {
    public final TtsHelper.Param $param;
    public final Triple $result;
    public final int $playCode;

    public TtsReportConsumer(TtsHelper.Param param, Triple ttsResult, int playCode) {
        this.$param = param;
        this.$result = ttsResult;
        this.$playCode = playCode;
    }

    @SuppressWarnings("unchecked")
    @Override // unnamed.ResultConsumer
    public final void accept(Object o) {
        String isYoyo;
        TtsHelper.Param param = this.$param;
        Triple ttsResult = this.$result;
        int playCode = this.$playCode;
        // The argument must be a LinkedHashMap, or the cast throws.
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
        // Gives "true" or "false", or "" when isYoyo is null.
        if (yoyo == null || (isYoyo = yoyo.toString()) == null) {
            isYoyo = "";
        }
        linkedHashMap.put("isYoyo", isYoyo);
        String speakV2 = param.getSpeakV2();
        if (speakV2 != null) {
            str2 = speakV2;
        }
        linkedHashMap.put("speakV2", str2);
        // $result.first must hold a non-null Boolean, or unboxing throws.
        linkedHashMap.put("playLocalAudio", String.valueOf(((Boolean) ttsResult.getFirst()).booleanValue()));
        // The third element must be a String or null; anything else fails the cast.
        String reason = (String) ttsResult.getThird();
        if (reason == null) {
            reason = "";
        }
        linkedHashMap.put("reason", reason);
        // Gives "true" only for playCode 0; any other code, negative ones included, gives "false".
        linkedHashMap.put("playResult", String.valueOf(playCode == 0));
    }
}
