/*
 * Rule whose constructor sets its type to "unknown".
 */
package com.hihonor.sceneservice.core.recovery.base.rule;

import androidx.annotation.Keep;

@Keep
public final class UnknownRuleInfo extends BaseRuleInfo {
    public UnknownRuleInfo() {
        setType("unknown");
    }
}
