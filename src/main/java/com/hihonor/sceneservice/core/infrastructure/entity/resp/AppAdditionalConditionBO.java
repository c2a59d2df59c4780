/*
 * Additional condition of type "app" that adds app name, event id, service id and a value as
 * nullable strings; unknown JSON properties are skipped.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("app")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class AppAdditionalConditionBO extends AbstractAdditionalCondition {
    private String appName;
    private String eventId;
    private String serviceId;
    private String value;

    public final String getAppName() {
        return this.appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    {
        // Presets type to "app" for instances built in code. During deserialization the visible
        // type property is set afterwards and can overwrite it.
        setType("app");
    }
}
