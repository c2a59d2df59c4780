package unnamed;

import java.util.Map;

/**
 * Fills the "set_stream_volume_type_and_value" analytics event: the stream and the volume it is
 * about to be set to (VolumeInfoConsumer reports the value read back afterwards).
 */
public final class StreamVolumeValueConsumer implements ResultConsumer<Map<String, String>> {
    public final int volumeType;
    public final kotlin.jvm.internal.Ref.IntRef volume;

    public StreamVolumeValueConsumer(int volumeType, kotlin.jvm.internal.Ref.IntRef volume) {
        this.volumeType = volumeType;
        this.volume = volume;
    }

    @Override
    public void accept(Map<String, String> map) {
        map.put("volumeType", String.valueOf(volumeType));
        map.put("volumeValue", String.valueOf(volume.element));
    }
}
