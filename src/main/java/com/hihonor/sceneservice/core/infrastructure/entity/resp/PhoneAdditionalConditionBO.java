/*
 * Phone-typed additional condition. The constructor presets type "phone", and unknown JSON
 * properties are ignored on read. serviceId, eventId and param are stored as plain strings and
 * never parsed.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("phone")
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public final class PhoneAdditionalConditionBO extends AbstractAdditionalCondition {
    private String serviceId;

    private String eventId;

    /**
     * param is kept as one String whatever it encodes. Nothing in this class looks inside it.
     */
    private String param;

    public PhoneAdditionalConditionBO() {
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
