package unnamed;

import android.app.Application;

import com.google.gson.JsonObject;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

/**
 * Puts back the stream volumes that SaveVolumeAction stored for the action's "mediaType" (the
 * preference "mediaType_streamType" of each of its streams); streams with nothing stored are left
 * as they are.
 */
@EventPermissions(type = "recoverVolume")
public final class RecoverVolumeAction implements Handler2, KoinComponent {
    @Override
    public boolean canHandle(ActionEvent actionEvent) {
        JsonObject jsonObject = actionEvent.params;
        String mediaType = jsonObject != null ? JsonExtensions.optString(jsonObject, "mediaType", null) : null;
        Integer[] streamTypes = AudioVoiceType.Companion.getStreamTypeByType(mediaType);
        if (streamTypes == null || streamTypes.length == 0) {
            SceneLog.logInfo("RecoverVolumeAction", "streamType null");
            return true;
        }
        Application application = (Application) new ApplicationProvider(this).invoke();
        for (int streamType : streamTypes) {
            int volume = PreferenceStore.INSTANCE.getInt(mediaType + "_" + streamType, -1);
            if (volume >= 0) {
                ZenModeSwitchAction.setStreamVolume2(application, streamType, volume);
            }
        }
        return true;
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
