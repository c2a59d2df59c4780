/*
 * Holds one ConvertFallback per ValueType2 constant, indexed by ordinal; get returns null for a
 * type never assigned.
 */
package unnamed;

import java.io.Serializable;

public class EnumIndexedArray implements Serializable {
    private static final long serialVersionUID = 1;
    public static final int TYPE_COUNT = ValueType2.values().length;
    public final ConvertFallback[] slots = new ConvertFallback[TYPE_COUNT];

    public final ConvertFallback get(ValueType2 type) {
        return this.slots[type.ordinal()];
    }
}
