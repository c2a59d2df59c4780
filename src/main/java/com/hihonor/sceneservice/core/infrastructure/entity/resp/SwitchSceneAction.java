/*
 * Action with the type name "switch_scene". It names another scene by id and name and carries
 * deleted and turnOn flags.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("switch_scene")
public final class SwitchSceneAction extends AbstractAction {
    private String switchSceneId;

    private String switchSceneName;

    /**
     * Both flags are boxed Booleans, so each can be true, false, or null when the input leaves it
     * out. Unboxing a null throws NullPointerException.
     */
    private Boolean deleted;

    private Boolean turnOn;

    public final Boolean getDeleted() {
        return this.deleted;
    }

    public final String getSwitchSceneId() {
        return this.switchSceneId;
    }

    public final String getSwitchSceneName() {
        return this.switchSceneName;
    }

    public final Boolean getTurnOn() {
        return this.turnOn;
    }

    public final void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public final void setSwitchSceneId(String switchSceneId) {
        this.switchSceneId = switchSceneId;
    }

    public final void setSwitchSceneName(String switchSceneName) {
        this.switchSceneName = switchSceneName;
    }

    public final void setTurnOn(Boolean turnOn) {
        this.turnOn = turnOn;
    }
}
