package unnamed;

import java.io.Serializable;

public abstract class BaseSerializable implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 2L;
}
