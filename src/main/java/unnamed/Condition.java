package unnamed;

/**
 * A scene condition of one or more types (ConditionFactory): whether it holds now for the given
 * parameters.
 */
public interface Condition {
    boolean check(ConditionParam param);
}
