/*
 * Volume adjuster for the SpeechVolume event that targets the single stream type 9.
 */
package unnamed;

@EventPermissions(type = "SpeechVolume")
public final class SpeechVolumeConfig extends AbstractAdjustVolume {
    @Override
    public final Integer[] getStreamTypes() {
        return new Integer[]{9};
    }
}
