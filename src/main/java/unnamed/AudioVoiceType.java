/*
 * Maps named volume categories to arrays of Android audio stream constants, and its Companion
 * finds a category's streams from its type string. Each constant stores its own name as its type,
 * so looking up by type is the same as matching the constant name.
 */
package unnamed;

import android.media.AudioManager;

import java.util.ArrayList;

public enum AudioVoiceType {
    MediaVolume("MediaVolume", new Integer[]{AudioManager.STREAM_MUSIC}),
    /**
     * One category can cover several streams; this one yields both the ring and the notification
     * stream.
     */
    NotificationVolume("NotificationVolume", new Integer[]{AudioManager.STREAM_RING,
            AudioManager.STREAM_NOTIFICATION}),
    AlarmVolume("AlarmVolume", new Integer[]{AudioManager.STREAM_ALARM}),
    SpeechVolume("SpeechVolume", new Integer[]{9}),
    TelephoneVolume("TelephoneVolume", new Integer[]{AudioManager.STREAM_VOICE_CALL});

    private static final String TAG = "AudioVoiceType";
    private final String type;
    private final Integer[] streamType;

    public static final Companion Companion = new Companion();
    public final Integer[] getStreamType() {
        return this.streamType;
    }

    public final String getType() {
        return this.type;
    }

    AudioVoiceType(String type, Integer[] streamType) {
        this.type = type;
        this.streamType = streamType;
    }

    public static final class Companion {
        /**
         * Returns the streams of the first constant whose type equals the given type exactly, with case
         * counting. Null, empty or unknown names give null.
         */
        public final Integer[] getStreamTypeByType(String type) {
            // Logging happens before validation, so null and empty names are logged too.
            MessageUtils2.logMessage("getStreamType: type=", type, "AudioVoiceType");
            if (!(type == null || type.length() == 0)) {
                AudioVoiceType[] values = AudioVoiceType.values();
                // All matches are collected and the first is used. Because each constant's type
                // string differs, at most one can match.
                ArrayList arrayList = new ArrayList<>();
                for (AudioVoiceType audioVoiceType : values) {
                    if (KotlinIntrinsics.areEqual(type, audioVoiceType.getType())) {
                        arrayList.add(audioVoiceType);
                    }
                }
                if (!arrayList.isEmpty()) {
                    return ((AudioVoiceType) arrayList.get(0)).getStreamType();
                }
            }
            return null;
        }
    }
}
