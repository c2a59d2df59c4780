package com.hihonor.sceneservice.core.recovery.error;

import androidx.annotation.Keep;

import com.hihonor.sceneservice.core.recovery.base.rule.BaseRuleInfo;

/**
 * Rule of type "error": it matches once the stored error count for its name reaches count.
 */
@Keep
public final class ErrorRuleInfo extends BaseRuleInfo {
    private int count;

    public ErrorRuleInfo() {
        setType("error");
    }

    public final int getCount() {
        return this.count;
    }
}
