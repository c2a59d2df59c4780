/*
 * Adds two string entries to the map passed to accept: the stream type given at construction and
 * the volume ZenModeSwitchAction.getStreamVolume2 reports for it using the owner's context.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * stream音量消费者
 *
 */
public final class StreamVolumeConsumer implements ResultConsumer {
    public final  int volumeType;

    public final VolumeControlAction owner;

    public StreamVolumeConsumer(int volumeType, VolumeControlAction action) {
        this.volumeType = volumeType;
        this.owner = action;
    }

    @Override
    public final void accept(Object obj) {
        int stream = this.volumeType;
        VolumeControlAction action = this.owner;
        // Anything other than a LinkedHashMap throws ClassCastException; the puts below overwrite
        // earlier values under the same keys.
        Map map = (LinkedHashMap) obj;
        Intrinsics.checkNotNullParameter(action, "this$0");
        Intrinsics.checkNotNullExpressionValue(map, "it");
        map.put("volumeType", String.valueOf(stream));
        map.put("volumeValue", String.valueOf(ZenModeSwitchAction.getStreamVolume2(action.getContext(), stream)));
    }
}
