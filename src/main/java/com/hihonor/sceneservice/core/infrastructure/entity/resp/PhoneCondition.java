/*
 * Trigger condition of type "phone" carrying serviceId, eventId and param strings. The constructor
 * presets the type so a fresh instance matches its Jackson name.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("phone")
public final class PhoneCondition extends AbstractCondition {
    private String serviceId;

    private String eventId;

    private String param;

    /**
     * Unlike the additional-condition variant, this class does not set ignoreUnknown, so unknown
     * JSON properties follow the mapper's own setting.
     */
    public PhoneCondition() {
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
