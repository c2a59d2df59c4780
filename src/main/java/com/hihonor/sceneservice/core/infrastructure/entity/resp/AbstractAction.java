/*
 * Polymorphic base for scene actions read from JSON. The "type" property picks one of six
 * subclasses. The shared fields hold id, format, order, executor, delay, selection state, version
 * and a list of additional conditions. All fields except version are nullable and have plain
 * accessors.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * visible = true keeps the type name in the type field after deserialization. A missing or
 * unregistered type name yields UnknownAction instead of a mapping error.
 */
@JsonTypeInfo(defaultImpl = UnknownAction.class, include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME, visible = true)
@JsonSubTypes({@JsonSubTypes.Type(name = "next_scene", value = NextSceneAction.class), @JsonSubTypes.Type(name = "device", value = DeviceAction.class), @JsonSubTypes.Type(name = "push", value = PushAction.class), @JsonSubTypes.Type(name = "switch_scene", value = SwitchSceneAction.class), @JsonSubTypes.Type(name = "phone", value = PhoneSceneAction.class), @JsonSubTypes.Type(name = "terminal_device", value = TerminalDeviceAction.class)})
public abstract class AbstractAction {
    private String actionFormat;
    private String actionId;
    // Stored with a wildcard so that a list of any condition subtype can be set. The getter casts
    // it to List<AbstractAdditionalCondition> without copying it. Each element is resolved by
    // AbstractAdditionalCondition's own type rules.
    private List<? extends AbstractAdditionalCondition> additionalConditionList;
    private Long delayMills;
    private String executor;
    private Integer order;
    private Boolean selected;
    private String type;
    // Starts at 1, so JSON without a version field yields version 1, not 0.
    private int version = 1;

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getActionId() {
        return this.actionId;
    }

    public final void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public final String getActionFormat() {
        return this.actionFormat;
    }

    public final void setActionFormat(String actionFormat) {
        this.actionFormat = actionFormat;
    }

    public final Integer getOrder() {
        return this.order;
    }

    public final void setOrder(Integer order) {
        this.order = order;
    }

    public final String getExecutor() {
        return this.executor;
    }

    public final void setExecutor(String executor) {
        this.executor = executor;
    }

    public final Long getDelayMills() {
        return this.delayMills;
    }

    public final void setDelayMills(Long delayMills) {
        this.delayMills = delayMills;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final Boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public final List<AbstractAdditionalCondition> getAdditionalConditionList() {
        return (List<AbstractAdditionalCondition>) this.additionalConditionList;
    }

    public final void setAdditionalConditionList(List<? extends AbstractAdditionalCondition> additionalConditionList) {
        this.additionalConditionList = additionalConditionList;
    }
}
