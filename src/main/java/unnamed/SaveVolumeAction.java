/*
 * Action for "saveVolume" events that stores, in PreferenceStore, the current volume of each audio
 * stream tied to the event's mediaType. The work happens in canHandle, which returns true on every
 * path, even when it skips or fails. handle does nothing.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;

import android.app.Application;

import com.google.gson.JsonObject;

@EventPermissions(type = "saveVolume")
public final class SaveVolumeAction implements Handler2, KoinComponent {
    @Override
    public final String getName2(ActionEvent actionEvent) {
        return null;
    }

    @Override
    public final boolean matches(ActionEvent actionEvent) {
        return false;
    }

    @Override
    public final boolean canHandle(ActionEvent actionEvent) {
        JsonObject jsonObject = actionEvent.params;
        String mediaType = null;
        if (jsonObject != null) {
            mediaType = JsonExtensions.optString(jsonObject, "mediaType", null);
        }
        // A missing params object, a missing key or an empty string all skip saving.
        if (mediaType == null || mediaType.length() == 0) {
            SceneLog.logInfo("SaveVolumeAction", "mediaType null");
            return true;
        }
        Integer[] streamTypes = AudioVoiceType.Companion.getStreamTypeByType(mediaType);
        if (streamTypes == null || streamTypes.length == 0) {
            SceneLog.logInfo("SaveVolumeAction", "streamType null");
            return true;
        }
        // The Application is resolved on the first getValue and reused for the remaining streams.
        final Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this));
        try {
            // 按 "媒体类型_流类型" 保存当前音量
            for (int streamType : streamTypes) {
                // For mediaType "m" and stream types {3, 5}, the keys are "m_3" and "m_5".
                PreferenceStore.INSTANCE.putInt(mediaType + "_" + streamType,
                        ZenModeSwitchAction.getStreamVolume2((Application) lazy.getValue(), streamType));
            }
            return true;
        } catch (Throwable th) {
            SceneLog.logInfo("SaveVolumeAction", "getCurrentVolume error");
            return true;
        }
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void handle(ActionEvent actionEvent) {
    }
}
