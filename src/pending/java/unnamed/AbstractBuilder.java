package unnamed;

/**
 * B is the concrete subclass itself, so subclasses can refer to their own builder type.
 */
public abstract class AbstractBuilder<T, B extends AbstractBuilder<T, B>> extends SdkCommonUtil {
    public Slot<?, ?> adapter;
}
