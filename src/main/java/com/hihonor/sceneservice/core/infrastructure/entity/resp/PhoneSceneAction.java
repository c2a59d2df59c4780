/*
 * Action of type "phone" with the same serviceId, eventId and param strings as the phone
 * conditions. The constructor presets the type, and every value is stored and returned unchanged.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("phone")
public final class PhoneSceneAction extends AbstractAction {
    private String serviceId;

    private String eventId;

    /**
     * Plain String, null until set. No parsing or validation happens in this class.
     */
    private String param;

    public PhoneSceneAction() {
        this.setType("phone");
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final String getParam() {
        return this.param;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public final void setParam(String param) {
        this.param = param;
    }

    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
