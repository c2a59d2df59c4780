package unnamed;

/**
 * Sets the alarm volume to the action's "value" percent, on the streams AudioVoiceType gives
 * AlarmVolume.
 */
@EventPermissions(type = "AlarmVolume")
public final class AlarmVolumeConfig extends AbstractAdjustVolume {
    @Override
    public final Integer[] getStreamTypes() {
        return AudioVoiceType.AlarmVolume.getStreamType();
    }
}
