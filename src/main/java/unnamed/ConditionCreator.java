package unnamed;

/**
 * Creates the condition for a condition type, or null when the type is not supported.
 */
public interface ConditionCreator {
    Condition create(String type);
}
