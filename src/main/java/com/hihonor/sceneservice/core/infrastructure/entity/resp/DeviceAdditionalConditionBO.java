/*
 * Additional condition of type "device" that names a device, event, service and property. It holds
 * both a propertyValue and a separate value field, all nullable strings, and skips unknown JSON
 * properties.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Shares the name "device" with DeviceAction, but the two hierarchies resolve type names
 * separately, so the names do not clash.
 */
@JsonTypeName("device")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class DeviceAdditionalConditionBO extends AbstractAdditionalCondition {
    private String devId;
    private String eventId;
    private String propertyId;
    private String propertyValue;
    private String serviceId;
    private String value;

    public final String getPropertyValue() {
        return this.propertyValue;
    }

    public final void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public final String getDevId() {
        return this.devId;
    }

    public final void setDevId(String devId) {
        this.devId = devId;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public final String getPropertyId() {
        return this.propertyId;
    }

    public final void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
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
        // Presets the type for instances built in code; deserialization may overwrite it with the
        // JSON type value.
        setType("device");
    }
}
