/*
 * A value record for one action execution: log id, trigger type, result text, an optional message,
 * a failure code, an action key and a timestamp. The three shorter constructors all delegate to
 * the masked constructor. That constructor fills defaults for each set mask bit, then rejects
 * nulls in the string fields that must be present. equals, hashCode and toString each cover all
 * seven fields in the same order, so two logs with equal fields compare, hash and print alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ExecuteLog {
    public String actionKey;
    public String actionLogId;
    public int failedCode;
    public String message;
    public String result;
    public String triggerType;
    public long updateTime;

    public ExecuteLog() {
        // Mask 127 sets every bit from 1 to 64. Each argument takes its default: empty id and
        // trigger, result "failed", null message and code -1. updateTime is stamped with the
        // current time.
        this(null, null, null, null, 0, 127);
    }

    public final void setResult(String result) {
        // The null check keeps result non-null, which hashCode relies on when it calls
        // result.hashCode().
        Intrinsics.checkParameterIsNotNull(result, "<set-?>");
        this.result = result;
    }

    public ExecuteLog(String actionLogId) {
        // Mask 126 clears only bit 1, so the given actionLogId is kept and the other fields
        // default, with the time stamped.
        this(actionLogId, null, null, null, 0, 126);
    }

    public ExecuteLog(String actionLogId, String triggerType) {
        // Mask 124 clears bits 1 and 2, keeping both the id and the trigger type.
        this(actionLogId, triggerType, null, null, 0, 124);
    }

    // Each set bit of mask replaces the matching argument with its default value; actionKey takes no
    // argument here, so it always gets its default.
    public ExecuteLog(String actionLogId, String triggerType, String result, String message, int failedCode, int mask) {
        actionLogId = (mask & 1) != 0 ? "" : actionLogId;
        triggerType = (mask & 2) != 0 ? "" : triggerType;
        result = (mask & 4) != 0 ? "failed" : result;
        message = (mask & 8) != 0 ? null : message;
        failedCode = (mask & 16) != 0 ? -1 : failedCode;
        String actionKey = "";
        long updateTime = 0;
        // Only bit 64 stamps the creation time; without it updateTime stays 0.
        if ((mask & 64) != 0) {
            updateTime = System.currentTimeMillis();
        }
        // These checks run after defaulting, so a null argument whose mask bit is set is replaced
        // before it is checked. message is the only field allowed to stay null.
        Intrinsics.checkParameterIsNotNull(actionLogId, "actionLogId");
        Intrinsics.checkParameterIsNotNull(triggerType, "triggerType");
        Intrinsics.checkParameterIsNotNull(result, "result");
        Intrinsics.checkParameterIsNotNull(actionKey, "actionKey");
        this.actionLogId = actionLogId;
        this.triggerType = triggerType;
        this.result = result;
        this.message = message;
        this.failedCode = failedCode;
        this.actionKey = actionKey;
        this.updateTime = updateTime;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExecuteLog)) {
            return false;
        }
        ExecuteLog executeLog = (ExecuteLog) obj;
        return Intrinsics.areEqual(this.actionLogId, executeLog.actionLogId) && Intrinsics.areEqual(this.triggerType, executeLog.triggerType) && Intrinsics.areEqual(this.result, executeLog.result) && Intrinsics.areEqual(this.message, executeLog.message) && this.failedCode == executeLog.failedCode && Intrinsics.areEqual(this.actionKey, executeLog.actionKey) && this.updateTime == executeLog.updateTime;
    }

    public int hashCode() {
        // The 31-multiplier chain runs in the same field order as equals. A null message hashes as
        // 0, while the other strings are non-null after the constructor checks.
        int hashCode = this.actionLogId.hashCode() * 31;
        int hashCode2 = (hashCode + this.triggerType.hashCode()) * 31;
        int hashCode3 = (hashCode2 + this.result.hashCode()) * 31;
        String message = this.message;
        int hashCode4 = (hashCode3 + (message == null ? 0 : message.hashCode())) * 31;
        int hashCode5 = (Integer.hashCode(this.failedCode) + hashCode4) * 31;
        int hashCode6 = (hashCode5 + this.actionKey.hashCode()) * 31;
        return Long.hashCode(this.updateTime) + hashCode6;
    }

    public String toString() {
        StringBuilder builder = TextUtils2.startBuilder("ExecuteLog(actionLogId=");
        builder.append(this.actionLogId);
        builder.append(", triggerType=");
        builder.append(this.triggerType);
        builder.append(", result=");
        builder.append(this.result);
        builder.append(", message=");
        builder.append(this.message);
        builder.append(", failedCode=");
        builder.append(this.failedCode);
        builder.append(", actionKey=");
        builder.append(this.actionKey);
        builder.append(", updateTime=");
        return TextUtils2.appendAndBuild(builder, this.updateTime, ')');
    }
}
