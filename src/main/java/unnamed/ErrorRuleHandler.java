/*
 * Implements a recovery rule that counts named errors in the recovery database and fires once a
 * count reaches the rule's threshold. rollback adds one to the stored count for the rule's name.
 * matches compares stored counts with the rule's count. apply deletes the stored record so that
 * counting starts again.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;

import com.hihonor.sceneservice.core.recovery.base.rule.BaseRuleInfo;
import com.hihonor.sceneservice.core.recovery.base.usage.RecoveryDatabase;
import com.hihonor.sceneservice.core.recovery.error.ErrorRuleInfo;
import com.hihonor.sceneservice.core.recovery.error.ErrorUsageInfo;

import java.util.List;

public final class ErrorRuleHandler implements RecoveryRuleHandler {
    public final Context context;

    public ErrorRuleHandler(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public final boolean matches(BaseRuleInfo baseRuleInfo) {
        // Each method casts its argument to ErrorRuleInfo, so any other rule type throws
        // ClassCastException.
        ErrorRuleInfo curRule = (ErrorRuleInfo) baseRuleInfo;
        boolean match = false;

        List<ErrorUsageInfo> infoList = RecoveryDatabase.Companion.getInstance(context).errorDao().getAll();
        for (ErrorUsageInfo usageInfo : infoList) {
            if (Intrinsics.areEqual(curRule.getName(), usageInfo.getName())) {
                // The threshold is inclusive: a rule count of 3 matches once the stored count is
                // 3. The loop does not stop early, and a later record that does not match cannot
                // reset a match already found.
                if (usageInfo.getCount() >= curRule.getCount()) {
                    match = true;
                }
            }
        }
        return match;
    }

    @Override
    public final void apply(BaseRuleInfo baseRuleInfo) {
        ErrorRuleInfo rule = (ErrorRuleInfo) baseRuleInfo;
        String exception = rule.getName();
        if (exception != null) {
            RecoveryDatabase.Companion.getInstance(context).errorDao().deleteByName(exception);
        }
    }

    @Override
    public final void rollback(BaseRuleInfo baseRuleInfo) {
        ErrorRuleInfo rule = (ErrorRuleInfo) baseRuleInfo;
        ErrorUsageInfo usageInfo;
        String name = rule.getName();
        if (name != null && !StringsKt.isBlank(name)) {
            usageInfo = RecoveryDatabase.Companion.getInstance(context).errorDao().query(rule.getName());
            if (usageInfo == null) {
                // A name with no stored record starts at 0, so the first rollback stores a count
                // of 1.
                usageInfo = new ErrorUsageInfo(rule.getName(), 0);
            }

            usageInfo.setCount(usageInfo.getCount() + 1);
            RecoveryDatabase.Companion.getInstance(context).errorDao().upsert(usageInfo);
        }
    }
}
