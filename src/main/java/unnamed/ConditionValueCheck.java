package unnamed;

import android.text.TextUtils;

import kotlin.text.StringsKt;

/**
 * The conditions' value comparison (moved here from the BiReportUtils grab-bag, which holds
 * unrelated analytics helpers): current value against the rule's value with the rule's operator.
 */
public final class ConditionValueCheck {
    private ConditionValueCheck() {
    }

    /**
     * Both values must be non-blank digit strings that fit in an int, otherwise parseInt throws.
     * An unknown operator throws only after both values pass validation.
     */
    public static final boolean checkVersionCondition(Condition condition, String currentValue, String compareValue, String operator) {
        KotlinIntrinsics.checkParameterIsNotNull(condition, "<this>");
        if (currentValue == null || StringsKt.isBlank(currentValue) || !TextUtils.isDigitsOnly(currentValue)) {
            throw new IllegalArgumentException("currentValue is null or illegal");
        } else if (compareValue == null || StringsKt.isBlank(compareValue) || !TextUtils.isDigitsOnly(compareValue)) {
            throw new IllegalArgumentException("compareValue is null or illegal");
        } else {
            int parseInt = Integer.parseInt(currentValue);
            int parseInt2 = Integer.parseInt(compareValue);
            if (KotlinIntrinsics.areEqual(operator, ComparisonOperator.GREATER_THAN.getOperator())) {
                if (parseInt > parseInt2) {
                    return true;
                }
            } else if (KotlinIntrinsics.areEqual(operator, ComparisonOperator.LESS_THAN.getOperator())) {
                if (parseInt < parseInt2) {
                    return true;
                }
            } else if (KotlinIntrinsics.areEqual(operator, ComparisonOperator.EQUALS.getOperator())) {
                if (parseInt == parseInt2) {
                    return true;
                }
            } else if (KotlinIntrinsics.areEqual(operator, ComparisonOperator.GREATER_EQUALS_THAN.getOperator())) {
                if (parseInt >= parseInt2) {
                    return true;
                }
            } else if (!KotlinIntrinsics.areEqual(operator, ComparisonOperator.LESS_EQUALS_THAN.getOperator())) {
                throw new IllegalArgumentException("operator is null or illegal");
            } else if (parseInt <= parseInt2) {
                return true;
            }
            return false;
        }
    }
}
