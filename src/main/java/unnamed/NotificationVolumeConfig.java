package unnamed;

/**
 * Sets the notification volume to the action's "value" percent, on the streams AudioVoiceType gives
 * NotificationVolume.
 */
@EventPermissions(type = "NotificationVolume")
public final class NotificationVolumeConfig extends AbstractAdjustVolume {
    @Override
    public final Integer[] getStreamTypes() {
        return AudioVoiceType.NotificationVolume.getStreamType();
    }
}
