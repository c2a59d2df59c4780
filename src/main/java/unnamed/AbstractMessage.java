/*
 * Message base class; loading it fetches the empty protobuf extension registry once.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

public abstract class AbstractMessage<MessageType extends BinaryRecord> implements MessageMarker<MessageType> {
    static {
        ExtensionRegistryLite.getEmptyRegistry();
    }
}
