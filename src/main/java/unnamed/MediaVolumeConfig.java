package unnamed;

/**
 * Sets the media volume to the action's "value" percent, on the streams AudioVoiceType gives
 * MediaVolume.
 */
@EventPermissions(type = "MediaVolume")
public final class MediaVolumeConfig extends AbstractAdjustVolume {
    @Override
    public final Integer[] getStreamTypes() {
        return AudioVoiceType.MediaVolume.getStreamType();
    }
}
