package unnamed;

import java.io.Serializable;

public final class PropertyDescriptor implements Serializable {
    private static final long serialVersionUID = 1L;
    public final ValueStore valueStore;
    public ConvertFallback conversionMode;

    static {
        int length = DataType.values().length;
    }

    /**
     * New descriptors start in TryConvert mode. conversionMode can change later, but valueStore
     * cannot.
     */
    public PropertyDescriptor() {
        ConvertFallback convertFallback = ConvertFallback.TryConvert;
        ValueStore valueStore2 = new ValueStore();
        this.valueStore = valueStore2;
        this.conversionMode = convertFallback;
    }

    /**
     * Any other DataType, including null, returns false.
     */
    public final boolean isSimpleType(DataType dataType) {
        return (dataType == DataType.Float || dataType == DataType.Integer || dataType == DataType.Boolean ||
                dataType == DataType.DateTime);
    }
}
