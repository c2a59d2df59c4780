/*
 * Consumer that writes a TTS request's parameters and its playback outcome into the string map
 * passed to accept, storing every value as text.
 */
package unnamed;

import com.hihonor.sceneservice.business.action.tts.TtsHelper;

import kotlin.Triple;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills a map with the TTS parameters and the playback result.
 */
public final class TtsResultMapper implements ResultConsumer {
    public TtsResultMapper(TtsHelper.Param param, Triple result, boolean playResult) {
        this.param = param;
        this.result = result;
        this.playResult = playResult;
    }

    public final TtsHelper.Param param;
    public final Triple result;
    public final boolean playResult;

    @Override
    public final void accept(Object obj) {
        TtsHelper.Param param = this.param;
        Triple result = this.result;
        boolean playResult = this.playResult;
        // The argument must be a LinkedHashMap or the cast fails; entries go in this order: speak,
        // isYoyo, speakV2, playLocalAudio, reason, playResult.
        final Map<String, String> map = (LinkedHashMap<String, String>) obj;
        KotlinIntrinsics.checkParameterIsNotNull(param, "$param");
        KotlinIntrinsics.checkParameterIsNotNull(result, "$result");
        KotlinIntrinsics.checkNotNullValue(map, "it");
        String value = param.getSpeak();
        if (value == null) {
            value = "";
        }
        map.put("speak", value);
        Boolean yoyo = param.isYoyo();
        // A null isYoyo is stored as an empty string, otherwise as "true" or "false".
        value = "";
        if (yoyo != null) {
            final String yoyoText = yoyo.toString();
            if (yoyoText != null) {
                value = yoyoText;
            }
        }
        map.put("isYoyo", value);
        value = param.getSpeakV2();
        if (value == null) {
            value = "";
        }
        map.put("speakV2", value);
        // The triple's first element must be a non-null Boolean because it is unboxed here; its
        // third element is the reason text, with null stored as "".
        map.put("playLocalAudio", String.valueOf(((Boolean) result.getFirst()).booleanValue()));
        value = (String) result.getThird();
        if (value == null) {
            value = "";
        }
        map.put("reason", value);
        map.put("playResult", String.valueOf(playResult));
    }
}
