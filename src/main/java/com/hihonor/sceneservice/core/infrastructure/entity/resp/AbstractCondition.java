/*
 * Polymorphic base for scene conditions. The JSON "type" property selects one of five subclasses
 * (hand, device, schedule, phone or gps), and any other value becomes UnknownCondition. Unlike
 * AbstractAction, its string fields start as empty strings and their setters null-check, and order
 * is a primitive int defaulting to 0. These fields therefore hold values even when the JSON omits
 * them.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import unnamed.KotlinIntrinsics;

/**
 * visible = true also copies the type name into the type field, which must then be a non-null
 * string to pass setType's check.
 */
@JsonTypeInfo(defaultImpl = UnknownCondition.class, include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME, visible = true)
@JsonSubTypes({@JsonSubTypes.Type(name = "hand", value = HandCondition.class), @JsonSubTypes.Type(name = "device", value = DeviceCondition.class), @JsonSubTypes.Type(name = "schedule", value = ScheduleCondition.class), @JsonSubTypes.Type(name = "phone", value = PhoneCondition.class), @JsonSubTypes.Type(name = "gps", value = GpsCondition.class)})
public abstract class AbstractCondition {
    // The only nullable field; the getter casts the wildcard list to
    // List<AbstractAdditionalCondition> without copying it.
    private List<? extends AbstractAdditionalCondition> additionalConditionList;
    private String conditionFormat = "";
    private String conditionId = "";
    private int order;
    private String type = "";
    // Starts at 1, as in AbstractAction.
    private int version = 1;

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        KotlinIntrinsics.checkParameterIsNotNull(type, "<set-?>");
        this.type = type;
    }

    public final String getConditionId() {
        return this.conditionId;
    }

    public final void setConditionId(String conditionId) {
        KotlinIntrinsics.checkParameterIsNotNull(conditionId, "<set-?>");
        this.conditionId = conditionId;
    }

    public final String getConditionFormat() {
        return this.conditionFormat;
    }

    public final void setConditionFormat(String conditionFormat) {
        KotlinIntrinsics.checkParameterIsNotNull(conditionFormat, "<set-?>");
        this.conditionFormat = conditionFormat;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final List<AbstractAdditionalCondition> getAdditionalConditionList() {
        return (List<AbstractAdditionalCondition>) this.additionalConditionList;
    }

    public final void setAdditionalConditionList(List<? extends AbstractAdditionalCondition> additionalConditionList) {
        this.additionalConditionList = additionalConditionList;
    }
}
