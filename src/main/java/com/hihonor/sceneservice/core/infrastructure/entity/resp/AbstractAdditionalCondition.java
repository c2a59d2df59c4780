/*
 * Polymorphic base for the additional conditions attached to actions and conditions, resolved from
 * the JSON "type" property into one of six subclasses. It is declared concrete, holds type, id,
 * format and version, and ignores JSON properties it does not map.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The type name stays readable through the type field. An absent or unregistered name, such as
 * "calendar", falls back to UnknownAdditionCondition.
 */
@JsonTypeInfo(defaultImpl = UnknownAdditionCondition.class, include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME, visible = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes({@JsonSubTypes.Type(name = "device", value = DeviceAdditionalConditionBO.class), @JsonSubTypes.Type(name = "phone", value = PhoneAdditionalConditionBO.class), @JsonSubTypes.Type(name = "app", value = AppAdditionalConditionBO.class), @JsonSubTypes.Type(name = "time", value = TimeAdditionalConditionBO.class), @JsonSubTypes.Type(name = "weather", value = WeatherAdditionalConditionBO.class), @JsonSubTypes.Type(name = "gps", value = GpsAdditionalConditionBO.class)})
public class AbstractAdditionalCondition {
    private String additionalConditionFormat;
    private String additionalConditionId;
    // Subclass initializers preset this to their own name, for example "app" or "device".
    private String type;
    // Defaults to 1 when the JSON gives no version.
    private int version = 1;

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getAdditionalConditionId() {
        return this.additionalConditionId;
    }

    public final void setAdditionalConditionId(String additionalConditionId) {
        this.additionalConditionId = additionalConditionId;
    }

    public final String getAdditionalConditionFormat() {
        return this.additionalConditionFormat;
    }

    public final void setAdditionalConditionFormat(String additionalConditionFormat) {
        this.additionalConditionFormat = additionalConditionFormat;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }
}
