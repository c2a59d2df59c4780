/*
 * A Function whose behaviour is fixed by kind. Kind 0 hands the stored conditional format rule and
 * a List argument to a static method of the rule's class. Any other kind returns the stored
 * sheet's column width in pixels for an Integer column index.
 */
package unnamed;

import java.util.List;
import java.util.function.Function;

import org.apache.poi.ss.formula.EvaluationConditionalFormatRule;
import org.apache.poi.ss.usermodel.Sheet;

public final class RuleOrColumnWidthFunction implements Function {
    public final int kind;
    public final Object source;

    public RuleOrColumnWidthFunction(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return EvaluationConditionalFormatRule.c((EvaluationConditionalFormatRule) this.source, (List) obj);
            default:
                // The argument is unboxed here, so a null or non-Integer argument throws.
                return ((Sheet) this.source).getColumnWidthInPixels(((Integer) obj).intValue());
        }
    }
}
