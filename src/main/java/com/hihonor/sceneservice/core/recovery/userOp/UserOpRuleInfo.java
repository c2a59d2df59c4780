/*
 * Rule settings for the "user_op" rule type, adding to BaseRuleInfo a serial count that defaults
 * to 3 and a total that defaults to 0; the type is set through the inherited setter.
 */
package com.hihonor.sceneservice.core.recovery.userOp;

import androidx.annotation.Keep;

import com.hihonor.sceneservice.core.recovery.base.rule.BaseRuleInfo;

@Keep
public final class UserOpRuleInfo extends BaseRuleInfo {
    private int serial;
    private int total;

    public UserOpRuleInfo() {
        setType("user_op");
        this.serial = 3;
    }

    public final int getSerial() {
        return this.serial;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setSerial(int serial) {
        this.serial = serial;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
