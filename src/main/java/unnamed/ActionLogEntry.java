package unnamed;

/**
 * The log of one executed action of a scene run: result status, code and message, when it ran.
 */
public final class ActionLogEntry {
    public String actionId = "";
    public String actionLogId = "";
    public String actionFormat = "";
    public String pageType = "";
    public String status = "failed";
    public String message = "";
    public String failedReason = "";
    public String source = "";
    public int failedCode = -1;
    public long updateTime;
    public long timestamp;
    public Integer id;
    /** The action's type (e.g. "OpenBluetooth"); also read and written as type. */
    public String actionType = "";

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getType() {
        return actionType;
    }

    public void setType(String type) {
        this.actionType = type;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getActionId() {
        return actionId;
    }

    /** The action's id: the stored logs and the push/online paths name it actionKey. */
    public String getActionKey() {
        return actionId;
    }

    public void setActionKey(String actionKey) {
        this.actionId = actionKey;
    }

    public String getActionLogId() {
        return actionLogId;
    }

    public void setActionLogId(String actionLogId) {
        this.actionLogId = actionLogId;
    }

    public String getActionFormat() {
        return actionFormat;
    }

    public void setActionFormat(String actionFormat) {
        this.actionFormat = actionFormat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public int getFailedCode() {
        return failedCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
