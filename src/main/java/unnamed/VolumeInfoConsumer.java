/*
 * Adds the stream type and that stream's current volume, both as strings, to the given map,
 * reading the volume through the owning AbstractAdjustVolume's Application.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VolumeInfoConsumer implements ResultConsumer {
    public final int $volumeType;
    public final AbstractAdjustVolume this$0;

    public VolumeInfoConsumer(int volumeType, AbstractAdjustVolume abstractAdjustVolume) {
        this.$volumeType = volumeType;
        this.this$0 = abstractAdjustVolume;
    }

    @Override // unnamed.ResultConsumer
    public final void accept(Object o) {
        int volumeType = this.$volumeType;
        AbstractAdjustVolume abstractAdjustVolume = this.this$0;
        // The argument must be a LinkedHashMap; existing entries under these two keys are
        // overwritten.
        Map map = (LinkedHashMap) o;
        map.put("volumeType", String.valueOf(volumeType));
        map.put("volumeValue", String.valueOf(ZenModeSwitchAction.getStreamVolume2(abstractAdjustVolume.getApplication(), volumeType)));
    }
}
