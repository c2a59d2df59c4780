/*
 * Action subtype with the type name "next_scene". It names another scene by id and name and
 * carries a deleted flag, all stored and returned unchanged.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("next_scene")
public final class NextSceneAction extends AbstractAction {
    private String nextSceneId;

    private String nextSceneName;

    /**
     * Boxed Boolean, so it is null rather than false until set. A caller that unboxes it must
     * handle that case.
     */
    private Boolean deleted;

    public final Boolean getDeleted() {
        return this.deleted;
    }

    public final String getNextSceneId() {
        return this.nextSceneId;
    }

    public final String getNextSceneName() {
        return this.nextSceneName;
    }

    public final void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public final void setNextSceneId(String nextSceneId) {
        this.nextSceneId = nextSceneId;
    }

    public final void setNextSceneName(String nextSceneName) {
        this.nextSceneName = nextSceneName;
    }
}
