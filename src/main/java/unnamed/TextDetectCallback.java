/*
 * Receives either an error, as an int and a string, or a detection result.
 */
package unnamed;

import com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult;

public interface TextDetectCallback {
    void onDetectError(int i, String str);

    void onDetectResult(TextDetectResult textDetectResult);
}
