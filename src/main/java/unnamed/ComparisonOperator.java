/*
 * Five comparison operators, each carrying the textual symbol that getOperator returns, such as
 * ">=".
 */
package unnamed;

public enum ComparisonOperator {
    GREATER_THAN (">"),
    LESS_THAN  ("<"),
    EQUALS    ("=="),
    GREATER_EQUALS_THAN (">="),
    LESS_EQUALS_THAN ("<=");

    ComparisonOperator(String operator) {
        this.operator = operator;
    }

    public final String getOperator() {
        return this.operator;
    }

    private final String operator;
}
