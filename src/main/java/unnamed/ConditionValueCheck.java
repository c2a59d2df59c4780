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
    public static final boolean checkVersionCondition(Condition condition, String str, String str2, String str3) {
        KotlinIntrinsics.checkParameterIsNotNull(condition, "<this>");
        if (str == null || StringsKt.isBlank(str) || !TextUtils.isDigitsOnly(str)) {
            throw new IllegalArgumentException("currentValue is null or illegal");
        } else if (str2 == null || StringsKt.isBlank(str2) || !TextUtils.isDigitsOnly(str2)) {
            throw new IllegalArgumentException("compareValue is null or illegal");
        } else {
            int parseInt = Integer.parseInt(str);
            int parseInt2 = Integer.parseInt(str2);
            if (KotlinIntrinsics.areEqual(str3, ComparisonOperator.GREATER_THAN.getOperator())) {
                if (parseInt > parseInt2) {
                    return true;
                }
            } else if (KotlinIntrinsics.areEqual(str3, ComparisonOperator.LESS_THAN.getOperator())) {
                if (parseInt < parseInt2) {
                    return true;
                }
            } else if (KotlinIntrinsics.areEqual(str3, ComparisonOperator.EQUALS.getOperator())) {
                if (parseInt == parseInt2) {
                    return true;
                }
            } else if (KotlinIntrinsics.areEqual(str3, ComparisonOperator.GREATER_EQUALS_THAN.getOperator())) {
                if (parseInt >= parseInt2) {
                    return true;
                }
            } else if (!KotlinIntrinsics.areEqual(str3, ComparisonOperator.LESS_EQUALS_THAN.getOperator())) {
                throw new IllegalArgumentException("operator is null or illegal");
            } else if (parseInt <= parseInt2) {
                return true;
            }
            return false;
        }
    }
}
