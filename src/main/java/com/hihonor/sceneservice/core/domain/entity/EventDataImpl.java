/*
 * Immutable event record implementing EventData. eventId and key are required non-null and the
 * trigger parameter may be null. The second constructor lets a caller ask for the defaults by bit
 * mask instead of passing values.
 */
package com.hihonor.sceneservice.core.domain.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.KotlinIntrinsics;
import unnamed.TextUtils2;
import unnamed.TriggerParam;

public final class EventDataImpl implements EventData {
    private final String eventId;
    private final String key;
    private final TriggerParam param;

    @Override
    public String toString() {
        // Prints all three fields, for example EventDataImpl(eventId='e1', key='', param=null).
        return TextUtils2.newBuilder("EventDataImpl(eventId='").append(this.eventId).append("', key='")
                .append(this.key).append("', param=").append(this.param).append(')').toString();
    }

    @Override
    public String getEventId() {
        return this.eventId;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public TriggerParam getTriggerParam() {
        return this.param;
    }

    public EventDataImpl(String eventId, String key, TriggerParam param) {
        // A null eventId or key throws here, so both getters never return null.
        KotlinIntrinsics.checkParameterIsNotNull(eventId, "eventId");
        KotlinIntrinsics.checkParameterIsNotNull(key, "key");
        this.eventId = eventId;
        this.key = key;
        this.param = param;
    }

    // bit 2 of the mask defaults key to "", bit 4 defaults param to null
    public EventDataImpl(String eventId, String key, TriggerParam param, int mask, DefaultConstructorMarker marker) {
        // Masking runs before the null check. Mask 2 with a null key gives key "" and succeeds,
        // mask 6 clears both key and param, and mask 0 with a null key throws. Bit 1 is ignored,
        // so eventId is always taken as given.
        this(eventId, (mask & 2) != 0 ? "" : key, (mask & 4) != 0 ? null : param);
    }
}
