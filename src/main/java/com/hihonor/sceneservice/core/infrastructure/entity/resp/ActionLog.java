/*
 * Read-only pair of an action id and its action log id; the class itself never assigns them.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

public final class ActionLog {
    private String actionId;
    private String actionLogId;

    public final String getActionId() {
        return this.actionId;
    }

    public final String getActionLogId() {
        return this.actionLogId;
    }
}
