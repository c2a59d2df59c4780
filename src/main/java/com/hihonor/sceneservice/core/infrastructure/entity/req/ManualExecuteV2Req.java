/*
 * Request for a manual scene run, carrying scene id, page type, trigger source and executor id as
 * non-null strings. Three fields start empty. pageType starts as scene_page, the same value
 * ManualExecuteSource.Companion.translate gives for any code other than 2. Each setter null-checks
 * its argument.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.req;

import unnamed.KotlinIntrinsics;

public final class ManualExecuteV2Req {
    private String executorId = "";
    private String manualTriggerSource = "";
    /**
     * If never set, a request reports scene_page rather than an empty page type.
     */
    private String pageType = ManualExecuteSource.SCENE_PAGE;
    private String sceneId = "";

    public static void getPageType$annotations() {
    }

    public final String getSceneId() {
        return this.sceneId;
    }

    public final void setSceneId(String sceneId) {
        KotlinIntrinsics.checkParameterIsNotNull(sceneId, "<set-?>");
        this.sceneId = sceneId;
    }

    public final String getPageType() {
        return this.pageType;
    }

    /**
     * Accepts any non-null string; the value is not checked against the two ManualExecuteSource
     * names.
     */
    public final void setPageType(String pageType) {
        KotlinIntrinsics.checkParameterIsNotNull(pageType, "<set-?>");
        this.pageType = pageType;
    }

    public final String getManualTriggerSource() {
        return this.manualTriggerSource;
    }

    public final void setManualTriggerSource(String manualTriggerSource) {
        KotlinIntrinsics.checkParameterIsNotNull(manualTriggerSource, "<set-?>");
        this.manualTriggerSource = manualTriggerSource;
    }

    public final String getExecutorId() {
        return this.executorId;
    }

    public final void setExecutorId(String executorId) {
        KotlinIntrinsics.checkParameterIsNotNull(executorId, "<set-?>");
        this.executorId = executorId;
    }
}
