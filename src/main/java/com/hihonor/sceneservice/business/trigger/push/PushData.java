/*
 * Mutable holder for an action id and an action log id; both start null and change only through
 * their setters, and @Keep stops shrinking tools from removing or renaming it.
 */
package com.hihonor.sceneservice.business.trigger.push;

import androidx.annotation.Keep;

/**
 * push data.
 */
@Keep
public final class PushData {
    private String actionLogId;

    private String actionId;

    public final String getActionId() {
        return actionId;
    }

    public final String getActionLogId() {
        return actionLogId;
    }

    public final void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public final void setActionLogId(String actionLogId) {
        this.actionLogId = actionLogId;
    }
}
