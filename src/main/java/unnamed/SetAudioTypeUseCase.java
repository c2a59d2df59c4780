/*
 * Handles a request bundle by writing the sub audio type as the effect value of the sound-effect
 * provider row for the given audio type. It replies with a bundle whose result is true only when
 * the update changed at least one row.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneConstant;

/**
 * set_audio_type: writes "subAudioType" as the sound effect of the sound-effect provider of
 * "audioType" (see GetAudioInfosUseCase); "result" tells whether the provider took it.
 */
public final class SetAudioTypeUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        Bundle reply = new Bundle();
        boolean result = false;
        // Both keys must be present; otherwise no update is tried and result stays false.
        if (bundle != null && bundle.containsKey(SceneConstant.EXTRA_AUDIO_TYPE) && bundle.containsKey(SceneConstant.EXTRA_SUB_AUDIO_TYPE)) {
            ContentValues values = new ContentValues();
            values.put(SceneConstant.KEY_EFFECT, bundle.getInt(SceneConstant.EXTRA_SUB_AUDIO_TYPE));
            try {
                result = AppInfo.getContext().getContentResolver().update(
                        GetAudioInfosUseCase.soundEffectUri(bundle.getInt(SceneConstant.EXTRA_AUDIO_TYPE)), values, null, null) > 0;
            } catch (RuntimeException e) {
                SceneLog.logError("SetAudioTypeUseCase", "execute: " + e.getMessage());
            }
        }
        SceneLog.logInfo("SetAudioTypeUseCase", "execute: result = " + result);
        reply.putBoolean(SceneConstant.KEY_RESULT, result);
        return reply;
    }
}
