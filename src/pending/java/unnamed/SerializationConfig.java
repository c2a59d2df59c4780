package unnamed;

import java.io.Serializable;

public final class SerializationConfig implements Serializable {
    private static final long serialVersionUID = 1;
    public JsonFormat.FormatValue inclusion;
    public SetterInfo.Value visibility;
    public VisibilityChecker<?> propertyNaming;

    /**
     * Starts with EMPTY inclusion and visibility values and the default visibility config.
     */
    public SerializationConfig() {
        JsonFormat.FormatValue formatVal = JsonFormat.FormatValue.EMPTY;
        SetterInfo.Value visibilityChecker1 = SetterInfo.Value.EMPTY;
        VisibilityChecker.VisibilityConfig visibilityChecker2 = VisibilityChecker.VisibilityConfig.DEFAULT;
        this.inclusion = formatVal;
        this.visibility = visibilityChecker1;
        this.propertyNaming = visibilityChecker2;
    }

    /**
     * Always returns null for every type.
     */
    public final OverrideConfig findSerializerFor(Class<?> type) {
        return null;
    }
}
