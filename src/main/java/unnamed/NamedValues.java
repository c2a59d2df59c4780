package unnamed;

import java.util.Map;

/**
 * 命名集合
 */
public class NamedValues {

    /**
     * 集合名称
     */
    public final String name;
    /**
     * 集合的属性映射
     */
    public final Map<String, ?> values;

    /**
     * Constructs an instance with specified name and attribute mapping.
     */
    public NamedValues(String name, Map<String, ?> values) {
        this.name = name;
        // The map is stored as passed, so later changes made by the caller show through values.
        this.values = values;
    }
}
