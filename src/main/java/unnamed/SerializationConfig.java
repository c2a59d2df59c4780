/*
 * Holds three per-type settings, each starting empty or default: a Jackson include rule, a setter
 * rule and a visibility checker. The fields are public and mutable. findSerializerFor returns null
 * for every type.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.cfg.MutableConfigOverride;
import java.io.Serializable;

public final class SerializationConfig implements Serializable {
    private static final long serialVersionUID = 1;
    public JsonInclude.Value inclusion;
    /**
     * Holds a JsonSetter rule, starting empty.
     */
    public JsonSetter.Value visibility;
    /**
     * Holds a visibility checker, starting from VisibilityConfig.DEFAULT.
     */
    public VisibilityChecker<?> propertyNaming;

    public SerializationConfig() {
        JsonInclude.Value formatVal = JsonInclude.Value.empty();
        JsonSetter.Value visibilityChecker1 = JsonSetter.Value.empty();
        VisibilityChecker.VisibilityConfig visibilityChecker2 = VisibilityChecker.VisibilityConfig.DEFAULT;
        this.inclusion = formatVal;
        this.visibility = visibilityChecker1;
        this.propertyNaming = visibilityChecker2;
    }

    public final MutableConfigOverride findSerializerFor(Class<?> type) {
        return null;
    }
}
