package unnamed;

public abstract class AbstractMessage<MessageType extends BinaryRecord> implements MessageMarker<MessageType> {
    static {
        ExtensionRegistry.getEmptyRegistry();
    }
}
