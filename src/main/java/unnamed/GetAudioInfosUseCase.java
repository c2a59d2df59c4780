/*
 * Answers a bundle with the sound-effect value for the requested audio type. apply reads the type
 * from the input, picks the provider URI with soundEffectUri, queries it and puts the KEY_EFFECT
 * column of the first row under KEY_RESULT.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneConstant;

/**
 * get_audio_infos: reads the sound effect that the sound-effect provider of "audioType" (DTS or
 * SWS) holds; "result" is that value, DEFAULT_NOT_SUPPORT when no such provider answers, or
 * DEFAULT_PARAM_ERROR without an audio type.
 */
public final class GetAudioInfosUseCase implements ThrowingFunction<Bundle, Bundle> {
    static Uri soundEffectUri(int audioType) {
        // DTS_SUPPORT selects the DTS provider; any other type selects the SWS provider.
        return Uri.parse(audioType == SceneConstant.DTS_SUPPORT ? SceneConstant.DTS_SUPPORT_PROVIDER : SceneConstant.SWS_SUPPORT_PROVIDER);
    }

    @Override
    public Bundle apply(Bundle bundle) {
        Bundle reply = new Bundle();
        // A null bundle and a missing key both yield DEFAULT_VALUE, which is answered as a
        // parameter error.
        int audioType = bundle != null ? bundle.getInt(SceneConstant.EXTRA_AUDIO_TYPE, SceneConstant.DEFAULT_VALUE) : SceneConstant.DEFAULT_VALUE;
        if (audioType == SceneConstant.DEFAULT_VALUE) {
            reply.putInt(SceneConstant.KEY_RESULT, SceneConstant.DEFAULT_PARAM_ERROR);
            return reply;
        }
        // Stays DEFAULT_NOT_SUPPORT when the query returns null, finds no rows or throws.
        int result = SceneConstant.DEFAULT_NOT_SUPPORT;
        // try-with-resources closes the cursor and skips a null one.
        try (Cursor cursor = AppInfo.getContext().getContentResolver().query(soundEffectUri(audioType), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndexOrThrow(SceneConstant.KEY_EFFECT));
            }
        } catch (RuntimeException e) {
            SceneLog.logError("GetAudioInfosUseCase", "execute: " + e.getMessage());
        }
        SceneLog.logInfo("GetAudioInfosUseCase", "execute: audioType = " + audioType + ", result = " + result);
        reply.putInt(SceneConstant.KEY_RESULT, result);
        return reply;
    }
}
