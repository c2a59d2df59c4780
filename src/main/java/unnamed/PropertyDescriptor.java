/*
 * Serializable holder pairing a fresh Jackson MutableCoercionConfig with a ConvertFallback mode
 * that starts as TryConvert and may be reassigned later. isSimpleType decides which logical types
 * count as simple.
 */
package unnamed;

import java.io.Serializable;
import com.fasterxml.jackson.databind.cfg.MutableCoercionConfig;
import com.fasterxml.jackson.databind.type.LogicalType;

public final class PropertyDescriptor implements Serializable {
    private static final long serialVersionUID = 1L;
    public final MutableCoercionConfig valueStore;
    public ConvertFallback conversionMode;

    static {
        int length = LogicalType.values().length;
    }

    public PropertyDescriptor() {
        ConvertFallback convertFallback = ConvertFallback.TryConvert;
        MutableCoercionConfig valueStore2 = new MutableCoercionConfig();
        this.valueStore = valueStore2;
        this.conversionMode = convertFallback;
    }

    /**
     * True only for Float, Integer, Boolean and DateTime; for example, Textual or Array gives
     * false.
     */
    public final boolean isSimpleType(LogicalType dataType) {
        return (dataType == LogicalType.Float || dataType == LogicalType.Integer || dataType == LogicalType.Boolean ||
                dataType == LogicalType.DateTime);
    }
}
