/*
 * Mutable response bean with a code, a message, scene and scene-log ids, and a list of ActionLog
 * entries. It does no validation: any field never set, including the list, reads back as null.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import java.util.List;

public final class TriggerRspData {

    private String code;
    private String message;
    private String sceneId;
    private String sceneLogId;
    /**
     * The setter stores the list reference as given, with no copy.
     */
    private List<ActionLog> actionLogList;

    public final String getCode() {
        return this.code;
    }

    public final List<ActionLog> getActionLogList() {
        return this.actionLogList;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getSceneId() {
        return this.sceneId;
    }

    public final String getSceneLogId() {
        return this.sceneLogId;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public final void setSceneLogId(String sceneLogId) {
        this.sceneLogId = sceneLogId;
    }

    public final void setActionLogList(List<ActionLog> actionLogList) {
        this.actionLogList = actionLogList;
    }
}
