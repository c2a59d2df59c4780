package unnamed;

import java.io.Serializable;

/**
 * Base class for types that support Java serialization.
 */
public abstract class SerializableBase implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 20130104L;

}
