package unnamed;

/**
 * Sets the telephone volume to the action's "value" percent, on the streams AudioVoiceType gives
 * TelephoneVolume.
 */
@EventPermissions(type = "TelephoneVolume")
public final class TelephoneVolumeConfig extends AbstractAdjustVolume {
    @Override
    public final Integer[] getStreamTypes() {
        return AudioVoiceType.TelephoneVolume.getStreamType();
    }
}
